// 替身：代替友盟分享/第三方登录 SDK（com.umeng.socialize，仓库里取不到）
// 的微信回调页（应用的 com.bradano.dayou.wxapi.WXEntryActivity 继承它）。没有微信客户端的结果要接，打开即结束。
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

public class WXCallbackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Umeng's page hands the WeChat response to its handler; this one ignores the intent.
        finish();
    }
}
