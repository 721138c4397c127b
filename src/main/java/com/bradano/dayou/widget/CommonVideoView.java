/*
 * A FrameLayout subclass with only the Context constructor and no behaviour of its own.
 */
package com.bradano.dayou.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.widget.FrameLayout;

public class CommonVideoView extends FrameLayout {
    public CommonVideoView(@NonNull Context context) {
        super(context);
    }
}
