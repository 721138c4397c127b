/*
 * Resets a password using the phone number and SMS code. On a "200" reply it hands both
 * password-reset screens to ActivityManager by their simple class names and then opens
 * LoginActivity directly from here, without going through the listener.
 */
package com.bradano.dayou.model.personalcenter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.bradano.dayou.model.BaseModel;
import com.bradano.dayou.ui.LoginActivity;
import com.bradano.dayou.ui.ResetPasswordActivity;
import com.bradano.dayou.ui.ResetPwdActivity;
import com.bradano.dayou.utils.ParseData;
import com.bradano.dayou.utils.Utils;
import com.bradano.frame.base.ActivityManager;
import com.bradano.frame.base.BaseActivity;
import com.bradano.frame.util.HttpUtil;

import java.util.Map;
import java.util.TreeMap;

/**
 * 重设密码
 */

public class ResetPwdModel extends BaseModel<ResetPwdModel.CallResetPw> {
    public ResetPwdModel(Context context) {
        super(context);
    }


    /**
     * The arguments come in the order password, phone, code, which differs from the register call,
     * so callers must pass them in this order.
     */
    public void  reSetPS(String password,String phone,String code){
        ((BaseActivity) context).onDialogStart();
        Map<String, String> map = new TreeMap<>();
        map.put("act" , "reset_passwd");
        map.put("mobile_phone" , phone);
        map.put("new_password" , password);
        map.put("mobile_code" , code);
        HttpUtil.RequestPost("http://api.example/ecsapi/user.php", map, simpleName, new HttpUtil.GetResultListner() {


            @Override
            public void Result(String result) {
                ((BaseActivity) context).onDialogEnd();
                Utils.Log("重设 密码 + = " +result);

                // ParseData is given no target class because only the status code is needed.
                String code = new ParseData<>(context, null, result).getCode();

                // Any code other than "200", or an empty one, leaves the user on the current
                // screen with the dialog closed.
                if(!TextUtils.isEmpty(code)&&code.equals("200")){
                    ActivityManager.getInstance().removeForName(ResetPasswordActivity.class.getSimpleName());
                    ActivityManager.getInstance().removeForName(ResetPwdActivity.class.getSimpleName());

                    // The context is a BaseActivity, so starting an activity from it needs no
                    // new-task flag.
                    context.startActivity(new Intent(context, LoginActivity.class));
                }
            }
        });
    }




    public   interface  CallResetPw{
        void  callresetPS();
    }
}
