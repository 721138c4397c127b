/*
 * Registers an account by phone number and requests SMS verification codes. userRegister posts the
 * phone, password and code; when the reply parses into a UserMsg, the user id and rank are saved
 * to shared preferences before callRegisterSuccess, so later models that read the user id see the
 * new account. getCode sends a send_message request and reads the "number" field straight from the
 * raw JSON, passing it to callGetCode. Both methods show the loading dialog first and hide it in
 * their Result callbacks.
 */
package com.bradano.dayou.model.personalcenter;

import android.content.Context;
import android.text.TextUtils;

import com.bradano.dayou.bean.personalcenter.UserMsg;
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

/**
 * 注册
 */

public class RegisterModel extends BaseModel<RegisterModel.CallRegister> {
    public RegisterModel(Context context) {
        super(context);
    }

    /**
     * 用户注册
     * @param phone
     * @param password
     * @param code
     */
    public void userRegister(String phone ,String password,String code) {
        ((BaseActivity) context).onDialogStart();

        Map<String, String> data = new TreeMap<>();
        data.put("act", "register");
        data.put("mobile_phone", phone);//手机号码
        data.put("password", password);//密码
        data.put("mobile_code", code);//验证码

        HttpUtil.RequestPost("http://api.example/ecsapi/user.php",data , simpleName, new HttpUtil.GetResultListner() {



            @Override
            public void Result(String result) {
                ((BaseActivity) context).onDialogEnd();
                Utils.Log("-------------------"+result);

                UserMsg userMsg = new ParseData<UserMsg>(context, UserMsg.class, result).getData();
                if(userMsg!=null){
                    // Preferences are written before the listener is notified, so anything the
                    // listener starts can already read the new user id.
                    SharePreFerencesUtils.putUserId(userMsg.getUser_id());
                    // Appending "" turns the rank into the string form that putUserRank takes.
                    SharePreFerencesUtils.putUserRank(userMsg.getUser_rank() + "");
                    callback.callRegisterSuccess();
                }
            }
        });
    }

    /**
     * 获取验证码
     */
    public void  getCode(String phone){
        ((BaseActivity) context).onDialogStart();
        Map<String, String> map = new TreeMap<>();
        map.put("act" , "send_message");
        map.put("phone" , phone);
        map.put("send_type", "1");
        HttpUtil.RequestGet("http://api.example/ecsapi/user.php", map, simpleName, new HttpUtil.GetResultListner() {


            @Override
            public void Result(String result) {
                new ParseData<>(context, null, result).getData();
                // An empty reply skips JSON parsing entirely; the dialog is still hidden below.
                if(!TextUtils.isEmpty(result)){

                    try {
                        Utils.Log("getCode" + result);
                        // getString throws JSONException when the key is missing, and the catch
                        // below then skips the callback but still lets the dialog close.
                        String number = new JSONObject(result).getString("number");
                        // An empty number is not reported, so the listener only ever receives a
                        // non-empty code.
                        if(!TextUtils.isEmpty(number)){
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




    /**
     * Listener for the register screen: one method signals success, the other receives the number
     * read from the code request.
     */
    public   interface  CallRegister{
        void  callRegisterSuccess();

        void  callGetCode(String code);
    }
}
