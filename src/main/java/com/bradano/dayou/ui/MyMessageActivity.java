/*
 * Lists the user's messages in a pull-to-refresh list backed by MyMessageModel, with this activity
 * as the model's callback. The model loads a page and hands over its adapter through
 * callMyMessageList, then calls callMyMessageClose to stop the spinner. Pull-down resets the page
 * to 1, and pull-up increments it before requesting. Tapping a row opens MessageContentActivity
 * for a result. When that screen comes back with the delete code, the list is emptied and reloaded
 * from page 1.
 */
package com.bradano.dayou.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.bradano.dayou.R;
import com.bradano.dayou.adapter.MyMessageAdapter;
import com.bradano.dayou.model.personalcenter.MyMessageModel;
import com.bradano.frame.base.BaseActivity;

import net.tsz.afinal.annotation.view.ViewInject;

/**
 * 我的消息：下拉刷新、上拉加载下一页；点击打开消息详情，详情里删除了消息（返回 100）就重新加载
 */
public class MyMessageActivity extends BaseActivity implements MyMessageModel.CallMyMessage {

    // 打开消息详情的请求码
    private static final int REQUEST_MESSAGE = 1;
    // 消息详情删除消息后的返回码
    static final int RESULT_DELETE = 100;

    @ViewInject(click = "onclick", id = R.id.back)
    ImageView back;
    @ViewInject(id = R.id.title)
    TextView title;
    @ViewInject(id = R.id.listview)
    PullToRefreshListView listview;

    MyMessageModel myMessageModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_message);
        myMessageModel = new MyMessageModel(this);
        init();
        myMessageModel.myMessage();
    }

    @Override
    public void init() {
        title.setText("我的消息");
        // BOTH turns on pull-down refresh and pull-up paging for the same list.
        listview.setMode(PullToRefreshBase.Mode.BOTH);
        listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                myMessageModel.currentPage = 1;
                myMessageModel.myMessage();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                myMessageModel.currentPage++;
                myMessageModel.myMessage();
            }
        });
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 列表有下拉刷新的头部，数据位置要减 1
                Intent intent = new Intent(MyMessageActivity.this, MessageContentActivity.class);
                intent.putExtra("id", myMessageModel.msg_list.get(position - 1).getL_id());
                // Started for a result so that onActivityResult can learn whether the message was
                // deleted.
                startActivityForResult(intent, REQUEST_MESSAGE);
            }
        });
    }

    @Override
    public void loadData() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the delete result from the message screen triggers a reload. Backing out normally,
        // or any other request code, leaves the list as it is.
        if (requestCode == REQUEST_MESSAGE && resultCode == RESULT_DELETE) {
            // 先清空旧数据：删掉最后一条时服务器返回空列表，模型不会再换适配器
            myMessageModel.msg_list.clear();
            // Assumes the model's myMessageAdapter is already set; a row can only have been tapped
            // once a list was shown.
            myMessageModel.myMessageAdapter.notifyDataSetChanged();
            myMessageModel.currentPage = 1;
            myMessageModel.myMessage();
        }
    }

    public void onclick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }

//--------------------------------------接口回调---------------------------------------

    @Override
    public void callMyMessageList(MyMessageAdapter myMessageAdapter) {
        // Called with the adapter each time the model delivers one, and setting it again replaces
        // whatever the list showed.
        listview.setAdapter(myMessageAdapter);
    }

    @Override
    public void callMyMessageClose() {
        // The check keeps onRefreshComplete from running when the load was not started by a pull,
        // such as the first load from onCreate.
        if (listview.isRefreshing()) {
            listview.onRefreshComplete();
        }
    }
}
