/*
 * Shows the auction listings for the "id" extra in a pull-to-refresh grid. IndexAuctionAreaModel
 * loads pages by its currentPage field and hands back a grid adapter through callAucionList. It
 * signals the end of a load through callAucionClose. Tapping an item opens AuctionDetailActivity
 * for that item.
 */
package com.bradano.dayou.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.bradano.dayou.R;
import com.bradano.dayou.adapter.IndexAuctionAreaAdapter;
import com.bradano.dayou.model.index.IndexAuctionAreaModel;
import com.bradano.frame.base.BaseActivity;

import net.tsz.afinal.annotation.view.ViewInject;

/**
 * 拍卖专场
 */
public class IndexAuctionAreaActivity extends BaseActivity implements IndexAuctionAreaModel.CallIndexAuction {
    @ViewInject(id = R.id.gridview)
    PullToRefreshGridView gridview;
    @ViewInject(click = "onclick", id = R.id.back)
    ImageView back;

    IndexAuctionAreaModel indexAuctionAreaModel;
    /**
     * Id from the "id" extra; every aucionList call passes it.
     */
    String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_index_auction);
        // The model is created before init and setListener, because both listeners use it.
        indexAuctionAreaModel = new IndexAuctionAreaModel(this);
        id = getIntent().getStringExtra("id");
        init();
        setListener();
        //获取活动列表
        indexAuctionAreaModel.aucionList(id);
    }

    private void setListener() {
        // Inside onItemClick the long parameter id hides the id field, so that field cannot be
        // reached there by that name.
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                Intent intent = new Intent(IndexAuctionAreaActivity.this, AuctionDetailActivity.class);
                // The position indexes auction_list. The item's act_id is passed to the detail page
                // under the "id" key.
                intent.putExtra("id", indexAuctionAreaModel.auction_list.get(position).getAct_id());
                startActivity(intent);
            }
        });

        gridview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
                // Pull-down resets to page 1 and reloads.
                indexAuctionAreaModel.currentPage = 1;
                indexAuctionAreaModel.aucionList(id);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
                // Pull-up asks for the next page with the same id.
                indexAuctionAreaModel.currentPage++;
                indexAuctionAreaModel.aucionList(id);
            }
        });
    }

    @Override
    public void init() {
        // BOTH turns on pull-down refresh and pull-up paging.
        gridview.setMode(PullToRefreshBase.Mode.BOTH);
    }

    @Override
    public void loadData() {

    }

    /**
     * 设置点击事件
     *
     * @param view
     */
    public void onclick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }

    @Override
    public void callAucionList(IndexAuctionAreaAdapter indexAuctionAreaAdapter) {
        gridview.setAdapter(indexAuctionAreaAdapter);
    }

    @Override
    public void callAucionClose() {
        // The check skips onRefreshComplete when no pull gesture started the load.
        if (gridview.isRefreshing()) {
            gridview.onRefreshComplete();
        }
    }
}
