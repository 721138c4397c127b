/*
 * Logs a user in with a phone and password, or with a third-party open id, then stores the session
 * and moves to the main screen. login and loginOath both POST to the user endpoint. A response
 * that parses into UserMsg saves the user id and rank to shared preferences, starts MainActivity,
 * broadcasts "com.bradano.user.refresh" and finishes the current activity. The progress dialog
 * ends after that whether or not parsing succeeded.
 */
package com.bradano.dayou.model.personalcenter;

import android.content.Context;
import android.content.Intent;

import com.bradano.dayou.bean.personalcenter.UserMsg;
import com.bradano.dayou.model.BaseModel;
import com.bradano.dayou.ui.MainActivity;
import com.bradano.dayou.utils.ParseData;
import com.bradano.dayou.utils.Utils;
import com.bradano.frame.base.BaseActivity;
import com.bradano.frame.util.HttpUtil;
import com.bradano.frame.util.SharePreFerencesUtils;

import java.util.Map;
import java.util.TreeMap;

public class LoginModel extends BaseModel<LoginModel.CallLogin>{
    /**
     *微信
     */
    public static final String TYPE_WECHAT = "weixin";
    /**
     * 微博
     */
    public static final String TYPE_SINA = "weibo";

    public LoginModel(Context context) {
        super(context);
    }
    /**
     * 登陆
     *
     * @param phone
     * @param password
     */
    public void login(String phone, String password) {
        Map<String, String> param = new TreeMap<String, String>();
        param.put("act", "act_login");
        param.put("username", phone);
        param.put("password", password);
        ((BaseActivity) context).onDialogStart();
        HttpUtil.RequestPost("http://shop.example/ecsapi/user.php", param, simpleName, new HttpUtil.GetResultListner() {
            @Override
            public void Result(String entity) {
                Utils.Log("登录  ：" + entity);
                ParseData<UserMsg> parseData = new ParseData<>(context, UserMsg.class, entity);
                UserMsg data = parseData.getData();
                // A null result leaves the user on the current screen, and only the dialog is
                // closed.
                if (data != null) {
                    // Id and rank are written before MainActivity starts and before the broadcast,
                    // so both can read the new user from preferences; the rank is stored as a
                    // String by concatenation.
                    SharePreFerencesUtils.putUserId(data.getUser_id());
                    SharePreFerencesUtils.putUserRank(data.getUser_rank()+"");
                    Intent intent = new Intent(context, MainActivity.class);
                    context.startActivity(intent);
                    Intent intentstart = new Intent();
                    intentstart.setAction("com.bradano.user.refresh");
                    context.sendBroadcast(intentstart);
                    ((BaseActivity)context).finish();
                }
                ((BaseActivity) context).onDialogEnd();
            }
        });
    }

    /**
     * 第三方登陆
     *
     * @param type    weixin 微信  weibo 微博
     *
     * @param open_id
     */
    public void loginOath(final String type, String open_id) {
        Map<String, String> param = new TreeMap<String, String>();
        param.put("act", "oath_login");
        param.put("type", type);
        // The open id is sent under the key "aite_id".
        param.put("aite_id", open_id);
        ((BaseActivity) context).onDialogStart();
        HttpUtil.RequestPost("http://shop.example/ecsapi/user.php", param, simpleName, new HttpUtil.GetResultListner() {
            @Override
            public void Result(String entity) {
                Utils.Log("登录  ：" + entity);
                ParseData<UserMsg> parseData = new ParseData<>(context, UserMsg.class, entity);
                UserMsg data = parseData.getData();
                if (data != null) {
                    // Same success path as login: store the session, open MainActivity, broadcast
                    // the refresh, then finish this activity.
                    SharePreFerencesUtils.putUserId(data.getUser_id());
                    SharePreFerencesUtils.putUserRank(data.getUser_rank()+"");
                    Intent intent = new Intent(context, MainActivity.class);
                    context.startActivity(intent);
                    Intent intentstart = new Intent();
                    intentstart.setAction("com.bradano.user.refresh");
                    context.sendBroadcast(intentstart);
                    ((BaseActivity)context).finish();
                }
                ((BaseActivity) context).onDialogEnd();
            }
        });
    }
    public interface CallLogin{
        public void callLogin();
    }
}
