/*
 * Binds three views by annotation, builds an MSListModel with itself as the callback, and requests
 * the list at once. Paging state lives in the model's currentPage, which the pull handlers reset
 * or advance before each fetch; the model answers through callSeckillList with an adapter to show
 * and callMSListClose to end the pull spinner. Item clicks read goods_id from the model's adapter
 * and open MSGoodsDetailActivity.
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
import com.bradano.dayou.adapter.MSGoodsListAdapter;
import com.bradano.dayou.model.index.MSListModel;
import com.bradano.frame.base.BaseActivity;

import net.tsz.afinal.annotation.view.ViewInject;

/**
 * 秒杀列表：下拉刷新第一页，上拉加载下一页，点击进入秒杀商品详情
 */
public class MSListGoodsActivity extends BaseActivity implements MSListModel.CallMSList {

    /**
     * click = "onclick" routes taps on back to the public onclick method by name, so renaming that
     * method stops the back button.
     */
    @ViewInject(click = "onclick", id = R.id.back)
    ImageView back;
    @ViewInject(id = R.id.title)
    TextView title;
    @ViewInject(id = R.id.listview)
    PullToRefreshListView listview;

    MSListModel msListModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ms_list_goods);
        msListModel = new MSListModel(this);
        // init runs after setContentView, so the layout's views exist, and before getMSList, so
        // the refresh and click listeners are set before data arrives.
        init();
        msListModel.getMSList();
    }

    @Override
    public void init() {
        title.setText("限时秒杀");
        // Mode.BOTH enables pulling down and pulling up; OnRefreshListener2 is used because it
        // gives each direction its own callback.
        listview.setMode(PullToRefreshBase.Mode.BOTH);
        listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                msListModel.currentPage = 1;
                msListModel.getMSList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Increments before fetching, for example from page 2 to 3, so the request asks
                // for the page after the one shown.
                msListModel.currentPage++;
                msListModel.getMSList();
            }
        });
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 列表有下拉刷新的头部，数据位置要减 1
                Intent intent = new Intent(MSListGoodsActivity.this, MSGoodsDetailActivity.class);
                intent.putExtra("goods_id", msListModel.msGoodsListAdapter.getItem(position - 1).getGoods_id());
                startActivity(intent);
            }
        });
    }

    @Override
    public void loadData() {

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
    public void callSeckillList(MSGoodsListAdapter msGoodsListAdapter) {
        listview.setAdapter(msGoodsListAdapter);
    }

    @Override
    public void callMSListClose() {
        // Checked first because the first load from onCreate runs with no pull in progress, so
        // there may be no refresh to end.
        if (listview.isRefreshing()) {
            listview.onRefreshComplete();
        }
    }
}
