/*
 * Uploads a payment certificate image for an order as a file upload. The file at path goes under
 * the field "pay", together with the act, the order id and the stored user id. The raw reply, or
 * null on failure, goes to the given CallPayCertificate.
 */
package com.bradano.dayou.model.goods;

import android.content.Context;

import com.bradano.frame.util.HttpUtil;
import com.bradano.frame.util.SharePreFerencesUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class PayModel {
    Context context;

    public PayModel(Context context) {
    }


    public void payCertificate(String path, String order_id, CallPayCertificate callPayCertificate) {
        Map<String, String> data = new TreeMap<>();
        data.put("act", "pay_certificate");
        data.put("order_id", order_id);
        data.put("user_id", SharePreFerencesUtils.readUserId());

        Map<String, String> files = new HashMap<>();
        files.put("pay", path);

        HttpUtil.UpLoadPhoto("http://shop.example/ecsapi/user.php", files, data, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // null tells the caller that the request failed before any response arrived.
                callPayCertificate.callPayCertificate(null);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Every response that arrives is passed through as its body text, whatever the
                // HTTP status, so the caller must check the content.
                callPayCertificate.callPayCertificate(response.body().string());

            }
        });
    }


    public interface CallPayCertificate {
        void callPayCertificate(String result);
    }

}
