/*
 * Saves the user's two on/off settings, parcel merging and message reminders. isPush sends
 * act_edit_set with the user id and only the flags that are non-empty, so one setting can be
 * changed without resending the other. The server's status code is passed to callSetPushSuccess
 * unchecked, so the listener decides what counts as success and may receive an empty or null code.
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

/**
 * 设置
 */

public class SettingModel extends BaseModel<SettingModel.CallSetting> {
    public SettingModel(Context context) {
        super(context);
    }


    /**
     * @param is_recive 是否合并包裹 1 否  2 是
     * @param is_remind 是否接收消息 1 否  2 是
     */
        public void isPush(String is_recive ,String is_remind) {
            ((BaseActivity) context).onDialogStart();
            Map<String, String> data = new TreeMap<>();
            data.put("act", "act_edit_set");
            data.put("user_id", SharePreFerencesUtils.readUserId());//用户id
            // TextUtils.isEmpty treats null and "" alike, so passing either leaves that setting
            // out of the request.
            if(!TextUtils.isEmpty(is_recive)){
                data.put("is_recive", is_recive);//是否合并包裹 1 否  2 是
            }

            if(!TextUtils.isEmpty(is_remind)){
                data.put("is_remind", is_remind);//是否接收消息 1 否 2 是
            }


            HttpUtil.RequestGet("http://api.example/ecsapi/user.php",data , simpleName, new HttpUtil.GetResultListner() {


                @Override
                public void Result(String result) {
                   // The code goes to the listener before the dialog is hidden, and in every case,
                   // not just on "200".
                   String  code = new ParseData<>(context, null, result).getCode();
                   callback.callSetPushSuccess(code);
                    ((BaseActivity) context).onDialogEnd();
                }
            });

        }




        public  interface  CallSetting{
            void   callSetPushSuccess(String code);
        }
}
