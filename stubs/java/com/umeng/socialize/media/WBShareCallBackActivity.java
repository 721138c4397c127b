// 替身：代替友盟分享/第三方登录 SDK（com.umeng.socialize，仓库里取不到）
// 的微博分享回调页（应用的 com.bradano.dayou.WBShareActivity 继承它）。没有微博客户端的结果要接，打开即结束。
package com.umeng.socialize.media;

import android.app.Activity;
import android.os.Bundle;

public class WBShareCallBackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Umeng's page passes the Weibo response to the share listener; this one ignores the
        // intent.
        finish();
    }
}
