/*
 * Posts the old password, the new password and its confirmation for the stored user id, and calls
 * callChangePS when the server answers with code "200". The progress dialog opens before the
 * request and closes in the response listener, so the context must be a BaseActivity.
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

public class ChangePasswordModel extends BaseModel<ChangePasswordModel.CallChangePW>{
    public ChangePasswordModel(Context context) {
        super(context);
    }

    public void editPs(String old_password,String new_password,String confirm_password){
        ((BaseActivity)context).onDialogStart();
        Map<String, String> param = new TreeMap<String,String>();
        param.put("act", "act_edit_password");
        param.put("old_password", old_password);
        param.put("new_password", new_password);
        param.put("confirm_password", confirm_password);
        param.put("user_id", SharePreFerencesUtils.readUserId());
        HttpUtil.RequestPost("http://shop.example/ecsapi/user.php", param, simpleName, new HttpUtil.GetResultListner() {
            @Override
            public void Result(String entity) {
                // A null class is passed because only the response code is needed.
                ParseData parseData = new ParseData(context, null, entity);
                String code = parseData.getCode();
                // A missing code is caught by the empty check before equals; any code other than
                // "200" leaves the caller without a callback while the dialog still closes.
                if (!TextUtils.isEmpty(code) && code.equals("200")){
                    callback.callChangePS();
                }
                ((BaseActivity)context).onDialogEnd();
            }
        });
    }

    public interface CallChangePW{
        public void callChangePS();
    }
}
