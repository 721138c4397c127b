// 替身：代替友盟分享/第三方登录 SDK（com.umeng.socialize，仓库里取不到）
// 的 UMShareAPI。这里没有登录服务：getPlatformInfo 总是在主线程回调 onError，从不回调 onComplete；
// onActivityResult 没有要转交的结果，什么也不做。
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class UMShareAPI {

    /** 授权回调里的动作：获取用户资料 */
    private static final int ACTION_GET_PROFILE = 2;

    private static UMShareAPI instance;

    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private UMShareAPI() {
    }

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    /**
     * The activity is ignored here; Umeng's call uses it to open the platform client for
     * authorisation.
     */
    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onError(platform, ACTION_GET_PROFILE,
                        new Exception("第三方登录服务不可用: " + platform));
            }
        });
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
