/*
 * Holds the context, the typed callback and the screen name shared by the model classes. The
 * callback is the fragment or the context itself, cast to T unchecked.
 */
package com.bradano.dayou.model;

import android.content.Context;

import com.bradano.frame.base.BaseActivity;
import com.bradano.frame.base.BaseFragment;

public class BaseModel<T> {
    public T callback;
    public Context context;
    public BaseFragment fragment;
    public String simpleName;

    /**
     * The context must be a BaseActivity, or the cast throws, and its class name is passed along
     * with each request.
     */
    public BaseModel(Context context, BaseFragment fragment) {
        this.context = context;
        this.callback = (T) fragment;
        this.fragment = fragment;
        simpleName = ((BaseActivity) context).getClass().getSimpleName();
    }

    /**
     * This constructor leaves fragment and simpleName null.
     */
    public BaseModel(Context context) {
        this.context = context;
        this.callback = (T) context;
    }

}
