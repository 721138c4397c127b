/*
 * Lists the stores of one category. onCreate reads cat_id and an optional title from the intent
 * and asks GoodsStoreModel for the first page. The model returns a StoreAdapter through
 * callShopList and signals through callGoodsStoreClose that the pull-to-refresh indicator can
 * stop. Views are looked up with findViewById in init.
 */
package com.bradano.dayou.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.bradano.dayou.R;
import com.bradano.dayou.adapter.StoreAdapter;
import com.bradano.dayou.model.mall.GoodsStoreModel;
import com.bradano.frame.base.BaseActivity;

/**
 * 商家列表
 */
public class GoodsStoreListActivity extends BaseActivity implements View.OnClickListener, GoodsStoreModel.CallGoodsStore {
    protected ImageView back;
    protected PullToRefreshListView listView;
    String cat_id;
    protected TextView tv_title;
    String title;
    GoodsStoreModel goodsStoreModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_list);
        // cat_id is passed unchanged to getShopList and may be null if the extra is absent.
        cat_id = getIntent().getStringExtra("cat_id");
        //获取传递过来的标题
        title = getIntent().getStringExtra("title");
        goodsStoreModel = new GoodsStoreModel(this);
        // init must run before the first request so listView is set when callShopList gives it the
        // adapter.
        init();
        goodsStoreModel.getShopList(cat_id);
    }

    @Override
    public void init() {
        tv_title = findViewById(R.id.tv_title);
        // An empty or missing title leaves the layout's own text in tv_title.
        if (!TextUtils.isEmpty(title)){
            tv_title.setText(title);
        }
        back = findViewById(R.id.back);
        back.setOnClickListener(this);
        listView = findViewById(R.id.listView);
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        // Pull-down reloads page 1, pull-up asks for the next page; callGoodsStoreClose then closes the indicator.
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                goodsStoreModel.currentPage = 1;
                goodsStoreModel.getShopList(cat_id);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                goodsStoreModel.currentPage++;
                goodsStoreModel.getShopList(cat_id);
            }
        });


    }

    @Override
    public void loadData() {

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back) {
            finish();
        }
    }

    @Override
    public void callGoodsStoreClose() {
        // onRefreshComplete is only called while a pull is in progress; loads started from
        // onCreate show no indicator.
        if (listView.isRefreshing()) {
            listView.onRefreshComplete();
        }
    }

    @Override
    public void callShopList(StoreAdapter goodsStoreAdapter) {
            // Each result replaces the list's adapter.
            listView.setAdapter(goodsStoreAdapter);
    }
}
