/*
 * Loads the user's message list one page at a time into a MyMessageAdapter. A pagerCount of -1
 * means nothing has loaded yet: the call resets to page 1 and shows the dialog, while later calls
 * stop with a toast once currentPage passes pagerCount. A page-1 response builds a new adapter
 * over the returned list and hands it to the callback. Later pages append to that same list and
 * notify the adapter. myMessage never advances currentPage itself, so callers must raise it
 * between calls.
 */
package com.bradano.dayou.model.personalcenter;

import android.content.Context;

import com.bradano.dayou.adapter.MyMessageAdapter;
import com.bradano.dayou.bean.personalcenter.MyMessageList;
import com.bradano.dayou.model.BaseModel;
import com.bradano.dayou.utils.ParseData;
import com.bradano.dayou.utils.Utils;
import com.bradano.frame.base.BaseActivity;
import com.bradano.frame.util.HttpUtil;
import com.bradano.frame.util.SharePreFerencesUtils;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class MyMessageModel extends BaseModel<MyMessageModel.CallMyMessage> {
    public int currentPage = 1;
    /**
     * Stays -1 until a non-empty page-1 response sets it from the pager, and setting it back to -1
     * restarts loading from page 1.
     */
    public int pagerCount = -1;
    public List<MyMessageList.MsgListBean> msg_list;
    public MyMessageAdapter myMessageAdapter;

    public MyMessageModel(Context context) {
        super(context);
    }

    public void myMessage() {
        if (pagerCount == -1) {
            currentPage = 1;
            ((BaseActivity) context).onDialogStart();
        } else {
            // With pagerCount 3 and currentPage 4, no request is sent: the user sees the "no more
            // data" toast and callMyMessageClose ends the loading indicator.
            if (pagerCount < currentPage) {
                Utils.showToast(context, "没有更多数据");
                callback.callMyMessageClose();
                return;
            }
        }
        Map<String, String> data;
        data = new TreeMap<>();
        data.put("act", "my_message");
        data.put("user_id", SharePreFerencesUtils.readUserId());
        data.put("page", "" + currentPage);
        HttpUtil.RequestGet("http://shop-api.example/ecsapi/user.php", data, simpleName, new HttpUtil.GetResultListner() {
            @Override
            public void Result(String result) {
                ((BaseActivity) context).onDialogEnd();
                // Called before parsing, so the list's loading state ends even when the response
                // carries no messages.
                callback.callMyMessageClose();
                ParseData<MyMessageList> parseData = new ParseData<>(context, MyMessageList.class, result);
                MyMessageList myMessageList = parseData.getData();
                // An empty or missing msg_list changes nothing, so a first page with no messages
                // leaves pagerCount at -1.
                if (myMessageList != null && myMessageList.getMsg_list() != null && myMessageList.getMsg_list().size() > 0) {
                    if (currentPage == 1) {

                        msg_list = myMessageList.getMsg_list();
                        pagerCount = myMessageList.getPager().getPage_count();
                        myMessageAdapter = new MyMessageAdapter(context, msg_list);
                        callback.callMyMessageList(myMessageAdapter);
                    } else {
                        // Depends on msg_list and myMessageAdapter from the page-1 response, and
                        // appends in place so the adapter sees the new rows.
                        msg_list.addAll(myMessageList.getMsg_list());
                        myMessageAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    public interface CallMyMessage {
        public void callMyMessageList(MyMessageAdapter myMessageAdapter);
        public void callMyMessageClose();
    }
}
