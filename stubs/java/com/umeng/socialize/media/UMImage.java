// 替身：代替友盟分享/第三方登录 SDK（com.umeng.socialize，仓库里取不到）
// 的分享图片：网络图片地址或应用内的图片资源。
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {

    private String url;
    private int resId;

    public UMImage(Context context, String url) {
        this.url = url;
    }

    public UMImage(Context context, int resId) {
        this.resId = resId;
    }
}
