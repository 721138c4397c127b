// 替身：代替友盟分享/第三方登录 SDK（com.umeng.socialize，仓库里取不到）
// 的 ShareAction：收集分享内容和平台列表，open() 时分享到列表里的第一个平台。
// 这里没有分享服务：该平台的客户端没装时回调 onError，装了也无法交给它，回调 onCancel；从不回调 onResult。
// 回调在主线程进行。
package com.umeng.socialize;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

public class ShareAction {

    private final Activity mActivity;
    private String text;
    private String title;
    private UMImage media;
    private String targetUrl;
    private SHARE_MEDIA[] displayList = new SHARE_MEDIA[0];
    private UMShareListener callback;

    public ShareAction(Activity activity) {
        mActivity = activity;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction withTitle(String title) {
        this.title = title;
        return this;
    }

    public ShareAction withMedia(UMImage media) {
        this.media = media;
        return this;
    }

    public ShareAction withTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
        return this;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... list) {
        this.displayList = list;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    /**
     * Umeng's open() shows a share panel for the display list; this stub ignores the content, uses
     * only the first platform, and gives no callback when none is set or the list is empty.
     */
    public void open() {
        if (callback == null || displayList.length == 0) {
            return;
        }
        final SHARE_MEDIA platform = displayList[0];
        final boolean installed = isClientInstalled(platform);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (installed) {
                    callback.onCancel(platform);
                } else {
                    callback.onError(platform, new Exception("没有安装客户端: " + platform));
                }
            }
        });
    }

    private boolean isClientInstalled(SHARE_MEDIA platform) {
        String packageName = platform == SHARE_MEDIA.SINA ? "com.sina.weibo" : "com.tencent.mm";
        try {
            mActivity.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
