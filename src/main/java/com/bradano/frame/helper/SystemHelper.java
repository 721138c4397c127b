/*
 * Returns the display metrics (pixel width, height and density) of the given context's resources.
 */
package com.bradano.frame.helper;

import android.content.Context;
import android.util.DisplayMetrics;

public class SystemHelper {

    /**
     * 获取手机屏幕参数（宽高像素等）
     */
    public static DisplayMetrics getScreenInfo(Context context) {
        return context.getResources().getDisplayMetrics();
    }
}
