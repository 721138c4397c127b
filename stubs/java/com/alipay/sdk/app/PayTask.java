// 替身：代替支付宝 SDK（com.alipay.sdk.app.PayTask，仓库里取不到）。这里没有支付服务，从不报告支付成功（9000）：
//   订单信息为空、或缺少签名（sign=）时 resultStatus 为 4000（订单支付失败）；
//   否则本机无法完成付款，按用户中途取消处理，resultStatus 为 6001。
// pay(...) 返回 "resultStatus={状态};memo={说明};result={}" 格式的字符串，
// payV2(...) 返回键为 resultStatus、memo、result 的 Map。两者都应在子线程调用。
package com.alipay.sdk.app;

import android.app.Activity;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    /**
     * The activity and isShowPayLoading are ignored here, while the Alipay SDK uses them to open
     * its payment page and a loading view.
     */
    public PayTask(Activity activity) {
    }

    public synchronized String pay(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> result = payV2(orderInfo, isShowPayLoading);
        return "resultStatus={" + result.get("resultStatus") + "};memo={" + result.get("memo")
                + "};result={" + result.get("result") + "}";
    }

    public synchronized Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> result = new HashMap<String, String>();
        if (TextUtils.isEmpty(orderInfo) || !orderInfo.contains("sign=")) {
            result.put("resultStatus", "4000");
            result.put("memo", "订单支付失败");
        } else {
            result.put("resultStatus", "6001");
            result.put("memo", "用户中途取消");
        }
        result.put("result", "");
        return result;
    }
}
