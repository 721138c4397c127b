package com.bradano.dayou.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

//这个包名一定要是你的应用的包名+.wxapi，这里我中创建WXEntryActivity这个类
public class WXEntryActivity extends WXCallbackActivity {}
