/*
 * Requests an SMS verification code for the forgotten-password flow. postgetCode sends a GET with
 * the phone number and send_type "2", then passes the "number" field of the raw JSON response to
 * callGetCode. The progress dialog opens before the request and closes in the listener whatever
 * the response.
 */
package com.bradano.dayou.model.personalcenter;

import android.content.Context;
import android.text.TextUtils;

import com.bradano.dayou.model.BaseModel;
import com.bradano.dayou.utils.ParseData;
import com.bradano.dayou.utils.Utils;
import com.bradano.frame.base.BaseActivity;
import com.bradano.frame.util.HttpUtil;

import java.util.Map;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ForgetPwModel extends BaseModel<ForgetPwModel.CallForget>{
    public ForgetPwModel(Context context) {
        super(context);
    }
    public void postgetCode(String phone) {
        ((BaseActivity) context).onDialogStart();

        Map<String, String> param = new TreeMap<String, String>();
        param.put("act", "send_message");
        param.put("phone", phone);
        param.put("send_type", "2");
        HttpUtil.RequestGet("http://shop.example/ecsapi/user.php", param, simpleName, new HttpUtil.GetResultListner() {
            @Override
            public void Result(String entity) {
                ParseData parseData = new ParseData(context, null, entity);
                parseData.getData();
                // An empty response skips parsing. A response without "number" makes getString
                // throw JSONException, which is printed and leaves the caller with no callback.
                if (!TextUtils.isEmpty(entity)) {
                    try {
                        Utils.Log("getCode");
                        JSONObject object = new JSONObject(entity);
                        String number = object.getString("number");
                        // An empty number is not passed on, so callGetCode only ever receives a
                        // non-empty value.
                        if (!TextUtils.isEmpty(number)){
                            callback.callGetCode(number);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                ((BaseActivity) context).onDialogEnd();
            }
        });
    }

    public interface CallForget{
        public void callGetCode(String number);
    }
}
