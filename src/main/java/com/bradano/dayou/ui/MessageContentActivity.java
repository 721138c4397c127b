/*
 * Shows one message's detail and lets the user delete it; the message is chosen by the id passed
 * in the launching intent. onCreate creates a MyMessageContentModel with this activity as its
 * callback and asks it for the message. The model answers through callGetContent, which fills in
 * the title, time and body. After a delete, the model answers through callDeteleSuccess, which
 * reports MyMessageActivity.RESULT_DELETE to the caller and closes the screen.
 */
package com.bradano.dayou.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradano.dayou.R;
import com.bradano.dayou.bean.personalcenter.MyMessageDetail;
import com.bradano.dayou.model.personalcenter.MyMessageContentModel;
import com.bradano.dayou.widget.DialogTips;
import com.bradano.frame.base.BaseActivity;

import java.text.SimpleDateFormat;
import java.util.Date;

import net.tsz.afinal.annotation.view.ViewInject;

public class MessageContentActivity extends BaseActivity implements MyMessageContentModel.CallMyMessageContent {

    @ViewInject(id = R.id.title)
    TextView title;
    @ViewInject(click = "onclick", id = R.id.back)
    ImageView back;

    @ViewInject(id = R.id.tv_my_message_title)
    TextView tv_my_message_title;
    @ViewInject(id = R.id.tv_my_message_month)
    TextView tv_my_message_month;
    @ViewInject(id = R.id.tv_message_content)
    TextView tv_message_content;
    @ViewInject(id = R.id.delete_message, click = "onclick")
    TextView delete_message;

    MyMessageContentModel messageContentModel;

    @Override
    public void loadData() {

    }

    /**
     * Message id read from the "id" extra in onCreate. It is used for both the fetch and the
     * delete request, and it is null when the extra is absent.
     */
    String id;

    @Override
    public void init() {
        title.setText("消息详情");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_message_content);

        super.onCreate(savedInstanceState);
        id = getIntent().getStringExtra("id");

        messageContentModel = new MyMessageContentModel(this);
        messageContentModel.myMessage(id);
        init();

    }


    public void onclick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.delete_message:
                // Nothing is deleted in this branch itself: the callback given to DialogTips calls
                // deteleMsg with the same id. The screen closes only after the model reports
                // success through callDeteleSuccess.
                new DialogTips(context, "提示", "是否删除该消息", new DialogTips.OnClickYes() {
                    @Override
                    public void onClickYes() {
                        messageContentModel.deteleMsg(id);

                    }
                }, null);
                break;

            default:
                break;

        }

    }

    @Override
    public void callGetContent(MyMessageDetail messageDetail) {
        tv_my_message_title.setText(messageDetail.getInfo().getTitle());
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // The time line is left unset when receive_time is empty, and Long.parseLong throws
        // NumberFormatException on a non-numeric value. For example, "1500000000" becomes
        // "1500000000000" before it is read as epoch milliseconds.
        if (!TextUtils.isEmpty(messageDetail.getInfo().getReceive_time())) {
            // receive_time is in seconds; append "000" to get milliseconds
            tv_my_message_month.setText(formatter.format(new Date(Long.parseLong(messageDetail.getInfo().getReceive_time() + "000"))));
        }
        tv_message_content.setText(messageDetail.getInfo().getMessage());
    }

    @Override
    public void callDeteleSuccess() {
        // The Intent carries no extras, so the caller learns of the deletion from the result code
        // alone.
        setResult(MyMessageActivity.RESULT_DELETE, new Intent());
        finish();
    }
}
