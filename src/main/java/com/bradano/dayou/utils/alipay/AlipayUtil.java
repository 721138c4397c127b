/*
 * Starts an Alipay payment as soon as an instance is built, either for an order taken from
 * PayDetail or for a top-up with explicit values. Both constructors build the same quoted
 * key-value order string. pay then runs PayTask.payV2 on a new thread and posts the result to the
 * caller's handler. activity and handler must be assigned before pay, because the worker thread
 * reads them.
 */
package com.bradano.dayou.utils.alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.alipay.sdk.app.PayTask;
import com.bradano.dayou.bean.buycar.PayDetail;
import com.bradano.dayou.utils.Utils;

import java.util.Map;

/**
 * 支付宝支付：构造时即发起。在子线程调用 PayTask 付款，把结果码（resultStatus，9000 为支付成功）
 * 作为 msg.what、原始结果作为 msg.obj 发给调用方的 handler
 */
public class AlipayUtil {

    private Activity activity;
    private Handler handler;

    /**
     * 订单支付
     */
    public AlipayUtil(Activity activity, PayDetail payDetail, String goodsName, Handler handler) {
        this.activity = activity;
        this.handler = handler;
        // Order payment passes the goods name as both subject and body.
        pay(getOrderInfo(payDetail.getPay_sn(), goodsName, goodsName, payDetail.getOrder_amount(), payDetail.getCall_back()));
    }

    /**
     * 充值
     */
    public AlipayUtil(Activity activity, String paySn, String subject, String amount, String notifyUrl, Handler handler) {
        this.activity = activity;
        this.handler = handler;
        pay(getOrderInfo(paySn, subject, subject, amount, notifyUrl));
    }

    private void pay(final String orderInfo) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                // PayTask 会阻塞，不能在主线程调用
                PayTask alipay = new PayTask(activity);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Utils.Log("支付宝支付结果：" + result);

                Message msg = new Message();
                // resultStatus must be present and numeric, or parseInt throws on the worker
                // thread and no message is sent.
                msg.what = Integer.parseInt(result.get("resultStatus"));
                msg.obj = result;
                handler.sendMessage(msg);
                // The message goes out first. The toast for any code other than 9000 is posted to
                // the UI thread, since the worker thread cannot touch views.
                if (msg.what != 9000) {
                    // 调用方只处理 9000，未付款时由这里告诉用户
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Utils.showToast(activity, "支付未完成");
                        }
                    });
                }
            }
        };
        new Thread(payRunnable).start();
    }

    /**
     * 订单信息。签名要用商户私钥，代码里没有私钥，所以订单信息没有签名
     */
    private String getOrderInfo(String paySn, String subject, String body, String price, String notifyUrl) {
        // 商户网站唯一订单号
        String orderInfo = "out_trade_no=" + "\"" + paySn + "\"";
        // 商品名称
        orderInfo += "&subject=" + "\"" + subject + "\"";
        // 商品详情
        orderInfo += "&body=" + "\"" + body + "\"";
        // 商品金额
        orderInfo += "&total_fee=" + "\"" + price + "\"";
        // 服务器异步通知页面路径
        orderInfo += "&notify_url=" + "\"" + notifyUrl + "\"";
        // 服务接口名称， 固定值
        orderInfo += "&service=\"mobile.securitypay.pay\"";
        // 支付类型， 固定值
        orderInfo += "&payment_type=\"1\"";
        // 参数编码， 固定值
        orderInfo += "&_input_charset=\"utf-8\"";
        // 未付款交易的超时时间
        orderInfo += "&it_b_pay=\"30m\"";
        // Each value is placed between double quotes as given, and the pairs are joined with
        // ampersands, ending with the fixed service, payment type, charset and timeout fields.
        return orderInfo;
    }
}
