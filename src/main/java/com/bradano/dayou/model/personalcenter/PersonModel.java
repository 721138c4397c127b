/*
 * Loads the logged-in user's profile for a fragment, caches the last result in userMsg and reports
 * through CallPerson.
 */
package com.bradano.dayou.model.personalcenter;

import android.content.Context;
import android.text.TextUtils;

import com.bradano.dayou.bean.personalcenter.UserDetailMsg;
import com.bradano.dayou.model.BaseModel;
import com.bradano.dayou.utils.ParseData;
import com.bradano.dayou.utils.Utils;
import com.bradano.frame.base.BaseFragment;
import com.bradano.frame.util.HttpUtil;
import com.bradano.frame.util.SharePreFerencesUtils;

import java.util.Map;
import java.util.TreeMap;

public class PersonModel extends BaseModel<PersonModel.CallPerson> {

    public UserDetailMsg userMsg;

    public interface CallPerson {
        void callUserMsg(UserDetailMsg userMsg);

        void callPersonClose();
    }

    public PersonModel(Context context, BaseFragment fragment) {
        super(context, fragment);
    }

    /**
     * An empty stored user id is treated as logged out: userMsg is cleared, callUserMsg receives
     * null and callPersonClose fires, all with no request. Otherwise callPersonClose and
     * onDialogEnd run on every response, and callUserMsg runs only when parsing succeeds.
     */
    public void getUserInfo() {
        if (TextUtils.isEmpty(SharePreFerencesUtils.readUserId())) {
            userMsg = null;
            callback.callUserMsg(userMsg);
            callback.callPersonClose();
        } else {
            fragment.onDialogStart();
            Map<String, String> params = new TreeMap<>();
            params.put("act", "get_user_info");//指令
            params.put("user_id", SharePreFerencesUtils.readUserId());//用户id
            // This sets a static flag on HttpUtil, so it affects HttpUtil as a whole, not just
            // this request.
            HttpUtil.isUsehistory = true;
            HttpUtil.RequestGet("http://shop.example/ecsapi/user.php", params, simpleName, new HttpUtil.GetResultListner() {
                @Override
                public void Result(String result) {

                    callback.callPersonClose();
                    fragment.onDialogEnd();
                    Utils.Log("------------------------------------------" + result);
                    // userMsg is overwritten even with null when the response cannot be parsed.
                    userMsg = new ParseData<>(context, UserDetailMsg.class, result).getData();
                    if (userMsg != null) {
                        callback.callUserMsg(userMsg);
                    }
                }
            });
        }
    }

}
