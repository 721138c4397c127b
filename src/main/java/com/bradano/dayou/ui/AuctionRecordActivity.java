/*
 * Lists the user's auction records in a pull-to-refresh list. AuctionRecordModel fetches pages
 * into record_list and returns its adapter through callRecorList. Pulls change the model's
 * currentPage before fetching again, and callRecordClose ends any running refresh. The record
 * button asks the model to create an order. On callRecordSuccess the list is reloaded from page 1
 * and the order form opens with the returned rec_id and flow_type.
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
import com.bradano.dayou.adapter.AuctionRecordAdapter;
import com.bradano.dayou.model.personalcenter.AuctionRecordModel;
import com.bradano.frame.base.BaseActivity;

public class AuctionRecordActivity extends BaseActivity implements View.OnClickListener,AuctionRecordModel.CallAuction {
    protected PullToRefreshListView listView;
    protected ImageView back;
    protected TextView tv_record;
    AuctionRecordModel auctionRecordModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_auction_record);
        auctionRecordModel = new AuctionRecordModel(this);
        auctionRecordModel.getRecordList();
        init();
        setListener();
    }

    private void setListener() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position is taken minus one because the pull-to-refresh list counts its header
                // row. Only records whose sort is 0 toggle their chosen state, but the adapter
                // redraws on every tap.
                if (auctionRecordModel.record_list.get(position -1).getSort()==0 ){
                    auctionRecordModel.record_list.get(position -1).setChoose(!auctionRecordModel.record_list.get(position -1).isChoose());
                }
                auctionRecordModel.auctionRecordAdapter.notifyDataSetChanged();
            }
        });
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // A pull down starts over at page 1. A pull up asks for the next page by bumping
                // currentPage before the fetch.
                auctionRecordModel.currentPage = 1;
                auctionRecordModel.getRecordList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                auctionRecordModel.currentPage++;
                auctionRecordModel.getRecordList();
            }
        });
    }

    @Override
    public void init() {
        back = findViewById(R.id.back);
        back.setOnClickListener(this);
        listView = findViewById(R.id.listView);
        listView.setOnClickListener(this);
        tv_record = findViewById(R.id.record);
        tv_record.setOnClickListener(this);
        // BOTH turns on pull down and pull up, which feed the two refresh handlers set in
        // setListener.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
    }

    @Override
    public void loadData() {

    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.back) {
            finish();
        } else if (view.getId() == R.id.search) {//搜索
            Intent intent = new Intent(this, SearchActivity.class);
            startActivity(intent);
        } else if (view.getId() == R.id.record) {//成交
            auctionRecordModel.record();
        }

    }


    @Override
    public void callRecorList(AuctionRecordAdapter auctionRecordAdapter) {
        listView.setAdapter(auctionRecordAdapter);
    }

    @Override
    public void callRecordClose() {
        // onRefreshComplete is called only while a refresh is in progress, so this callback is
        // harmless after a load the user did not start with a pull.
        if (listView.isRefreshing()) {
            listView.onRefreshComplete();
        }
    }

    //生成订单
    @Override
    public void callRecordSuccess(String rec_id,String flow_type) {
        //刷新列表
        auctionRecordModel.currentPage = 1;
        // The page is reset first so the reload shows the records from the top, including the one
        // just turned into an order.
        auctionRecordModel.getRecordList();
        //跳转填写订单
        Intent intent = new Intent(context, FillOrderActivity.class);
        intent.putExtra("rec_id", rec_id);
        intent.putExtra("flow_type", flow_type);
        startActivity(intent);

    }
}
