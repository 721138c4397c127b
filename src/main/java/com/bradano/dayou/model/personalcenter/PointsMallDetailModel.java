/*
 * Buys a voucher by type id with optional contact details, posting to the user endpoint and
 * calling callPointsMall only when the response code is "200".
 */
package com.bradano.dayou.model.personalcenter;

import android.content.Context;
import android.text.TextUtils;

import com.bradano.dayou.model.BaseModel;
import com.bradano.dayou.utils.ParseData;
import com.bradano.frame.base.BaseActivity;
import com.bradano.frame.util.HttpUtil;
import com.bradano.frame.util.SharePreFerencesUtils;

import java.util.Map;
import java.util.TreeMap;

public class PointsMallDetailModel extends BaseModel<PointsMallDetailModel.CallPointsMallDetail> {

    public interface CallPointsMallDetail {
        void callPointsMall();
    }

    public PointsMallDetailModel(Context context) {
        super(context);
    }

    /**
     * @param type_id 优惠券种类id
     * @param name    购物名
     * @param tel     收货信息电话
     * @param text    收货信息
     */
    public void buyVoucher(String type_id, String name, String tel, String text) {
        ((BaseActivity)context).onDialogStart();
        Map<String, String> params = new TreeMap<>();
        params.put("act", "buy_voucher");
        params.put("user_id", SharePreFerencesUtils.readUserId());
        params.put("type_id", type_id);
        // A null or empty name, tel or text is left out of the request entirely rather than sent
        // as an empty value.
        if (!TextUtils.isEmpty(name)) {
            params.put("msg_name", name);
        }
        if (!TextUtils.isEmpty(tel)) {
            params.put("msg_phone", tel);
        }
        if (!TextUtils.isEmpty(text)) {
            params.put("msg_text", text);
        }
        // Sent by POST, unlike PointsMallModel's buy_voucher request, which uses GET.
        HttpUtil.RequestPost("http://shop.example/ecsapi/user.php", params, simpleName, new HttpUtil.GetResultListner() {
            @Override
            public void Result(String result) {
                ((BaseActivity)context).onDialogEnd();
                String code = new ParseData<>(context, null, result).getCode();
                if (!TextUtils.isEmpty(code) && code.equals("200")) {
                    callback.callPointsMall();
                }
            }
        });
    }
}
