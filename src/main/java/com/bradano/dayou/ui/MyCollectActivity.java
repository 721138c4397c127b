/*
 * Shows the user's saved goods in a pull-to-refresh grid backed by MyCollectModel, which is
 * created with this activity as its callback. The model fetches a page and hands back an adapter
 * through callGetCollection, and it signals the end of a request through callCollectClose, which
 * stops the refresh spinner. Pulling down resets the page to 1 and pulling up advances it.
 * callDeleteOrCollect empties the list and reloads from page 1. Tapping a cell opens
 * GoodsDetailActivity for that goods id.
 */
package com.bradano.dayou.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.bradano.dayou.R;
import com.bradano.dayou.adapter.MyCollectAdapter;
import com.bradano.dayou.model.personalcenter.MyCollectModel;
import com.bradano.frame.base.BaseActivity;

import net.tsz.afinal.annotation.view.ViewInject;

/**
 * 我的收藏：两列的网格，下拉刷新、上拉加载下一页；删除收藏或加入购物车后重新加载，点击进入商品详情
 */
public class MyCollectActivity extends BaseActivity implements MyCollectModel.CallMyCollect {

    @ViewInject(click = "onclick", id = R.id.back)
    ImageView back;
    @ViewInject(id = R.id.title)
    TextView title;
    @ViewInject(id = R.id.gridview)
    PullToRefreshGridView gridview;

    MyCollectModel myCollectModel;
    MyCollectAdapter myCollectAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_collect);
        // The model must exist before init, because the refresh and click listeners read its page
        // counter and goods list.
        myCollectModel = new MyCollectModel(this);
        init();
        myCollectModel.getCollection();
    }

    @Override
    public void init() {
        title.setText("我的收藏");
        // BOTH turns on pull-down refresh and pull-up paging for the same grid.
        gridview.setMode(PullToRefreshBase.Mode.BOTH);
        gridview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
                myCollectModel.currentPage = 1;
                myCollectModel.getCollection();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
                // The page is advanced before the request, so the model asks for the next page
                // number.
                myCollectModel.currentPage++;
                myCollectModel.getCollection();
            }
        });
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(MyCollectActivity.this, GoodsDetailActivity.class);
                // Here position indexes goods_list directly, with no header offset subtracted.
                intent.putExtra("goods_id", myCollectModel.goods_list.get(position).getGoods_id());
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
    public void callGetCollection(MyCollectAdapter adapter) {
        // Kept so callDeleteOrCollect can notify it, which needs this callback to have run at
        // least once.
        myCollectAdapter = adapter;
        gridview.setAdapter(adapter);
    }

    @Override
    public void callCollectClose() {
        if (gridview.isRefreshing()) {
            gridview.onRefreshComplete();
        }
    }

    /**
     * 删除收藏或加入购物车之后从第一页重新加载。先清空旧数据：删掉最后一件时服务器返回空列表，模型不会再换适配器
     */
    @Override
    public void callDeleteOrCollect() {
        myCollectModel.goods_list.clear();
        myCollectAdapter.notifyDataSetChanged();
        myCollectModel.currentPage = 1;
        myCollectModel.getCollection();
    }
}
