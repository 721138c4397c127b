/*
 * Finishes an activity and then sets the platform's slide-left/slide-right exit animations.
 */
package com.bradano.frame.util;

import android.app.Activity;

public class MyUtil {

    /**
     * 带退出动画关闭界面
     */
    public static void FinishWithAnim(Activity activity) {
        activity.finish();
        activity.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
    }
}
