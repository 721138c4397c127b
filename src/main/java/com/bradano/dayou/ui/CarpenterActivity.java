/*
 * Shows a craftsman article list: a grid of categories above a list of articles, both inside a
 * pull-to-refresh scroll view. CarpenterListModel does the loading and hands finished adapters
 * back through the CallCarpenter callbacks. The activity controls paging and filtering only by
 * writing currentPage and cat_id on the model before each getFamouList call. Tapping a list row
 * opens CarpenterListDetailActivity with that row's article id.
 */
package com.bradano.dayou.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.bradano.dayou.R;
import com.bradano.dayou.adapter.CarpenterListAdapter;
import com.bradano.dayou.adapter.MallCatAdapter;
import com.bradano.dayou.model.index.CarpenterListModel;
import com.bradano.dayou.widget.MyGridView;
import com.bradano.dayou.widget.MyListView;
import com.bradano.frame.base.BaseActivity;

import net.tsz.afinal.annotation.view.ViewInject;

public class CarpenterActivity extends BaseActivity implements
        CarpenterListModel.CallCarpenter {
    @ViewInject(id = R.id.scrollview)
    PullToRefreshScrollView scrollview;
    @ViewInject(id = R.id.listview)
    MyListView listview;
    @ViewInject(id = R.id.gridView)
    MyGridView gridView;
    @ViewInject(click = "onclick", id = R.id.mall_back)
    ImageView mall_back;
    @ViewInject(id = R.id.search)
    EditText search;
    /**
     * Created in onCreate before init and setListener run, because every listener reads or writes
     * its famous_list, cat_list, currentPage and cat_id fields.
     */
    CarpenterListModel carpenterListModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_carpenter);
        // The activity passes itself as the callback receiver, so results come back through
        // callMallCat, callGetFamouList and callCarpenterClose.
        carpenterListModel = new CarpenterListModel(this);
        init();
        setListener();
        // The category grid and the first article page are requested one after the other without
        // waiting. Each fills its own view when its callback arrives.
        carpenterListModel.getCat();
        carpenterListModel.getFamouList();
    }

    private void setListener() {
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(CarpenterActivity.this, CarpenterListDetailActivity.class);
                // The row position is used directly as an index into the model's famous_list, so
                // this relies on the adapter showing that list in the same order.
                intent.putExtra("article_id", carpenterListModel.famous_list.get(position).getArticle_id());
                startActivity(intent);
            }
        });
        scrollview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Pulling down starts again from page 1 with the current cat_id.
                carpenterListModel.currentPage = 1;
                carpenterListModel.getFamouList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Pulling up asks for the next page, e.g. currentPage 2 becomes 3. How pages are
                // merged into the list is up to the model.
                carpenterListModel.currentPage += 1;
                carpenterListModel.getFamouList();
            }
        });
    }

    @Override
    public void init() {
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Picking a category resets paging to page 1 and stores its id on the model. Later
                // pulls in either direction keep that category filter.
                carpenterListModel.currentPage = 1;
                carpenterListModel.cat_id=carpenterListModel.cat_list.get(position).getCat_id();
                carpenterListModel.getFamouList();
            }
        });
        // BOTH enables pulling down and pulling up, so both OnRefreshListener2 callbacks can fire.
        scrollview.setMode(PullToRefreshBase.Mode.BOTH);
    }

    public void onclick(View v) {
        switch (v.getId()) {
            case R.id.mall_back:
                finish();
                break;

        }
    }

    @Override
    public void loadData() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

//----------------------------------------接口回调---------------------------------------------

    @Override
    public void callCarpenterClose() {
        // Called when a request ends. The refresh indicator is only completed while it is showing,
        // e.g. not after the initial load.
        if (scrollview.isRefreshing()) {
            scrollview.onRefreshComplete();
        }
    }

    @Override
    public void callMallCat(MallCatAdapter mallCatAdapter) {
        // Each delivered adapter replaces the grid's previous one.
        gridView.setAdapter(mallCatAdapter);
    }

    @Override
    public void callGetFamouList(CarpenterListAdapter carpenterListAdapter) {
        // The list shows whatever adapter the model last delivered. Row taps still index
        // famous_list.
        listview.setAdapter(carpenterListAdapter);
    }
}
