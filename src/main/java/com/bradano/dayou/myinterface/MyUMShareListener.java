/*
 * Passed as the listener to a share call, each of its three callbacks shows a toast through Utils
 * with the outcome, using the Activity given at construction.
 */
package com.bradano.dayou.myinterface;

import android.app.Activity;

import com.bradano.dayou.utils.Utils;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * 分享结果回调：成功、失败、取消都提示用户
 */
public class MyUMShareListener implements UMShareListener {

    private Activity activity;

    public MyUMShareListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(SHARE_MEDIA platform) {
        Utils.showToast(activity, "分享成功");
    }

    @Override
    public void onError(SHARE_MEDIA platform, Throwable t) {
        Utils.showToast(activity, "分享失败");
        // The cause is logged only when one is given, so a null throwable still gets the toast
        // without being dereferenced.
        if (t != null) {
            Utils.Log("分享失败：" + t.getMessage());
        }
    }

    @Override
    public void onCancel(SHARE_MEDIA platform) {
        Utils.showToast(activity, "分享已取消");
    }
}
