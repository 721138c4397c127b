/*
 * Base class for the app's popups. Both constructors inflate the layout into view, close the soft
 * keyboard through the hosting BaseActivity and configure the window in intitPop: full width,
 * content height, focusable, and closed by outside touches. Each show variant dims the activity
 * background to half alpha when isAlpha is set and closes the keyboard again; dismiss restores
 * full alpha under the same flag. Every one of these steps casts context to BaseActivity, so only
 * a BaseActivity may host these popups.
 */
package com.bradano.dayou.widget.popwin;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.bradano.frame.base.BaseActivity;

public class PublicPopupWindow extends PopupWindow {
    public View view;
    public Context context;
    /**
     * Controls the background dimming on show and its reset on dismiss. Changing it while the
     * popup is shown leaves the two steps unmatched.
     */
    private boolean isAlpha = true;


    /**
     * When false, any touch on the content view closes the popup; when true, the content handles
     * its own taps. intitPop reads it only during construction, so setDismiss afterwards does not
     * add or remove the touch listener.
     */
    boolean isDismiss = false;

    public PublicPopupWindow(Context context, int layoutId) {
        super();
        this.context = context;
        this.view = LayoutInflater.from(context).inflate(layoutId, null);
        ((BaseActivity) context).closeKeyBoard();
        intitPop();
    }

    public PublicPopupWindow(Context context, int layoutId , boolean isDismiss) {
        super();
        this.context = context;
        this.view = LayoutInflater.from(context).inflate(layoutId, null);
        // Must be set before intitPop, which decides from it whether to attach the touch listener.
        this.isDismiss=isDismiss;
        ((BaseActivity) context).closeKeyBoard();
        intitPop();
    }

    public void intitPop() {
        this.setContentView(view);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        if (!isDismiss){
            this.view.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent event) {
                    if (isShowing()) {
                        dismiss();
                    }
                    // Returning false leaves the touch unconsumed, so the view's own handling
                    // still runs.
                    return false;
                }
            });
        }

    }

    public boolean isDismiss() {
        return isDismiss;
    }

    public void setDismiss(boolean dismiss) {
        isDismiss = dismiss;
    }

    public boolean isAlpha() {
        return isAlpha;
    }

    public void setAlpha(boolean alpha) {
        isAlpha = alpha;
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        if (isAlpha)
            ((BaseActivity) context).backgroundAlpha(0.5f);
        ((BaseActivity) context).closeKeyBoard();
    }


    @Override
    public void showAsDropDown(View anchor) {
        super.showAsDropDown(anchor);
        if (isAlpha)
            ((BaseActivity) context).backgroundAlpha(0.5f);
        ((BaseActivity) context).closeKeyBoard();
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {

        super.showAsDropDown(anchor, xoff, yoff);
        if (isAlpha)
            ((BaseActivity) context).backgroundAlpha(0.5f);
        ((BaseActivity) context).closeKeyBoard();
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
        super.showAsDropDown(anchor, xoff, yoff, gravity);
        if (isAlpha)
            ((BaseActivity) context).backgroundAlpha(0.5f);
        ((BaseActivity) context).closeKeyBoard();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (isAlpha)
            ((BaseActivity) context).backgroundAlpha(1f);
    }
}
