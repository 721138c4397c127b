/*
 * Sends profile changes for the stored user and requests SMS verification codes. editMsg posts a
 * nickname and email and, on code "200", broadcasts the "com.bradano.user.refresh" action before
 * calling callEditMsgSuccess. editPhone posts a new mobile number with its verification code and
 * reports success through the same callback, without the broadcast. getCode asks the server to
 * send a code and passes the "number" field of the raw response to callGetCode. Each method opens
 * the activity's progress dialog and ends it in the response listener.
 */
package com.bradano.dayou.model.personalcenter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.bradano.dayou.model.BaseModel;
import com.bradano.dayou.utils.ParseData;
import com.bradano.dayou.utils.Utils;
import com.bradano.frame.base.BaseActivity;
import com.bradano.frame.util.HttpUtil;
import com.bradano.frame.util.SharePreFerencesUtils;

import java.util.Map;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

public class EditProfileModel extends BaseModel<EditProfileModel.CallEditProfile> {
    public EditProfileModel(Context context) {
        super(context);
    }

    public void editMsg(String nickname,String email) {
        ((BaseActivity) context).onDialogStart();
        Map<String, String> param = new TreeMap<String, String>();
        param.put("act", "act_edit_profile");
        param.put("user_id", SharePreFerencesUtils.readUserId());
        // Empty fields are left out, so only what the user filled in is sent; with both empty the
        // request carries just the act and user id.
        if (!TextUtils.isEmpty(nickname)){
            param.put("nickname", nickname);
        }
        if (!TextUtils.isEmpty(email)) {
            param.put("email", email);
        }
        HttpUtil.RequestPost("http://shop.example/ecsapi/user.php", param, simpleName, new HttpUtil.GetResultListner() {
            @Override
            public void Result(String entity) {
                ((BaseActivity) context).onDialogEnd();
                ParseData parseData = new ParseData(context, null, entity);
                String code = parseData.getCode();
                if (code.equals("200")){
                    Intent intent = new Intent();
                    // Any receiver registered for this action is told to reload user data before
                    // the caller's success callback runs.
                    intent.setAction("com.bradano.user.refresh");
                    context.sendBroadcast(intent);
                    callback.callEditMsgSuccess();
                }
            }
        });
    }


    public void editPhone(String phone,String code) {
        ((BaseActivity) context).onDialogStart();
        Map<String, String> param = new TreeMap<String, String>();
        param.put("act", "act_edit_profile");
        param.put("user_id", SharePreFerencesUtils.readUserId());
        param.put("info_type", "1");
        param.put("mobile_phone", phone);
        param.put("mobile_code", code);

        HttpUtil.RequestPost("http://shop.example/ecsapi/user.php", param, simpleName, new HttpUtil.GetResultListner() {
            @Override
            public void Result(String entity) {
                ((BaseActivity) context).onDialogEnd();
                ParseData parseData = new ParseData(context, null, entity);
                String code = parseData.getCode();
                // Unlike editMsg, success here sends no refresh broadcast.
                if (code.equals("200")){
                    callback.callEditMsgSuccess();
                }
            }
        });
    }

    /**
     * 获取手机验证码
     *
     * @param phone
     */
    public void getCode(String phone) {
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
                // The "number" field is read straight from the raw JSON, and an empty response
                // skips parsing.
                if (!TextUtils.isEmpty(entity)) {
                    try {
                        Utils.Log("getCode");
                        JSONObject object = new JSONObject(entity);
                        // getString throws JSONException when "number" is absent. The catch prints
                        // the error and no callback is made, but the dialog still closes after the
                        // try.
                        String number = object.getString("number");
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

    public interface CallEditProfile{
        public void callEditMsgSuccess();

        public void callGetCode(String number);
    }
}
