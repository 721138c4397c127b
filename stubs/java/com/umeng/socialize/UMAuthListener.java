// 替身：代替友盟分享/第三方登录 SDK（com.umeng.socialize，仓库里取不到）
// 的授权（登录）回调，三个方法与 LoginActivity 的匿名类一致。
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

public interface UMAuthListener {

    void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data);

    void onError(SHARE_MEDIA platform, int action, Throwable t);

    void onCancel(SHARE_MEDIA platform, int action);
}
