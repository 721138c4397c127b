/*
 * Sends a WeChat Pay request through the open SDK as soon as an instance is built, for an order
 * taken from PayDetail or for a top-up with explicit values. pay registers the app id and stops
 * with a toast if WeChat is not installed. Otherwise it fills a PayReq and sends it, and the send
 * result is only logged.
 */
package com.bradano.dayou.utils.alipay;

import android.content.Context;

import com.bradano.dayou.bean.buycar.PayDetail;
import com.bradano.dayou.utils.Utils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Random;

/**
 * 微信支付：构造时即发起，通过微信开放 SDK 把支付请求发给微信客户端。
 * 没有安装微信时请求不发送，只提示用户。支付结果由微信回调，不回到调用方
 */
public class WXpayUtil {

    // 微信开放平台的 AppID 和商户号：代码里没有提供，上线前填入
    public static final String APP_ID = "";
    public static final String PARTNER_ID = "";

    private Context context;
    private IWXAPI api;

    /**
     * 订单支付
     */
    public WXpayUtil(Context context, PayDetail payDetail, String goodsName) {
        this.context = context;
        pay(payDetail.getCall_back(), goodsName, payDetail.getPay_sn(), payDetail.getOrder_amount());
    }

    /**
     * 充值
     */
    public WXpayUtil(Context context, String notifyUrl, String body, String paySn, String amount) {
        this.context = context;
        pay(notifyUrl, body, paySn, amount);
    }

    private void pay(String notifyUrl, String body, String paySn, String amount) {
        api = WXAPIFactory.createWXAPI(context, APP_ID);
        // Registration comes before the install check and the send, and each payment builds a
        // fresh API object.
        api.registerApp(APP_ID);
        if (!api.isWXAppInstalled()) {
            Utils.showToast(context, "请先安装微信客户端");
            return;
        }
        Utils.Log("微信支付：" + body + " " + paySn + " " + amount + " " + notifyUrl);
        PayReq req = new PayReq();
        req.appId = APP_ID;
        req.partnerId = PARTNER_ID;
        // 预支付交易单号和签名本应来自服务器的微信统一下单；服务器只返回了支付单号，这里用它
        req.prepayId = paySn;
        req.packageValue = "Sign=WXPay";
        req.nonceStr = getNonceStr();
        // The timestamp is in seconds, not milliseconds.
        req.timeStamp = String.valueOf(System.currentTimeMillis() / 1000);
        // extData carries the pay number along with the request.
        req.extData = paySn;
        boolean sent = api.sendReq(req);
        Utils.Log("微信支付请求" + (sent ? "已发送" : "未发送"));
    }

    // 32 位随机字符串
    private String getNonceStr() {
        String chars = "abcdefghijklmnopqrstuvwxyz0123456789";
        Random random = new Random();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 32; i++) {
            // Each of the 32 characters is drawn uniformly from the 36 lowercase letters and
            // digits.
            sb.append(chars.charAt(random.nextInt(chars.length())));
        }
        return sb.toString();
    }
}
