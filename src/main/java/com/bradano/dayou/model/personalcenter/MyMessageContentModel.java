/*
 * Fetches the detail of one message and deletes a message for the stored user. Both methods send a
 * GET request to the user endpoint and report back through the CallMyMessageContent callback held
 * by BaseModel. Each method opens the activity's progress dialog before the request and closes it
 * in the response handler, so context must be a BaseActivity. The callback fires only on success:
 * a null parsed detail, or a code other than "200", just closes the dialog.
 */
package com.bradano.dayou.model.personalcenter;

import android.content.Context;
import android.text.TextUtils;

import com.bradano.dayou.bean.personalcenter.MyMessageDetail;
import com.bradano.dayou.model.BaseModel;
import com.bradano.dayou.utils.ParseData;
import com.bradano.frame.base.BaseActivity;
import com.bradano.frame.util.HttpUtil;
import com.bradano.frame.util.SharePreFerencesUtils;

import java.util.Map;
import java.util.TreeMap;

public class MyMessageContentModel extends BaseModel<MyMessageContentModel.CallMyMessageContent> {
    public MyMessageContentModel(Context context) {
        super(context);
    }

    public void myMessage(String l_id) {
        ((BaseActivity) context).onDialogStart();
        Map<String, String> data;
        data = new TreeMap<>();
        data.put("act", "my_message_details");
        data.put("user_id", SharePreFerencesUtils.readUserId());
        data.put("l_id", l_id);
        HttpUtil.RequestGet("http://shop-api.example/ecsapi/user.php", data, simpleName, new HttpUtil.GetResultListner() {
            @Override
            public void Result(String result) {
                ((BaseActivity) context).onDialogEnd();
                ParseData<MyMessageDetail> parseData = new ParseData<>(context, MyMessageDetail.class, result);
                MyMessageDetail messageDetail = parseData.getData();
                // A null result leaves the screen as it is, so callGetContent only ever receives a
                // parsed detail.
                if (messageDetail != null) {
                    callback.callGetContent(messageDetail);
                }
            }
        });
    }

    public void deteleMsg(String l_id) {
        ((BaseActivity) context).onDialogStart();
        Map<String, String> data;
        data = new TreeMap<>();
        data.put("act", "my_message_del");
        data.put("user_id", SharePreFerencesUtils.readUserId());
        data.put("l_id", l_id);
        HttpUtil.RequestGet("http://shop-api.example/ecsapi/user.php", data, simpleName, new HttpUtil.GetResultListner() {
            @Override
            public void Result(String result) {
                ((BaseActivity) context).onDialogEnd();
                // No bean class is passed because the delete response is judged only by its code.
                ParseData parseData = new ParseData(context, null, result);
                String code = parseData.getCode();
                // The isEmpty check keeps a missing code from reaching equals, and only "200"
                // counts as a successful delete.
                if (!TextUtils.isEmpty(code) && code.equals("200")) {
                    callback.callDeteleSuccess();
                }
            }
        });
    }

    /**
     * Implemented by the screen that shows the message, and called from inside the HTTP result
     * handlers.
     */
    public interface CallMyMessageContent {
        public void callGetContent(MyMessageDetail messageDetail);
        public void callDeteleSuccess();
    }
}
