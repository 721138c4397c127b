/*
 * Shows a pull-to-refresh grid of custom goods supplied by CustomModel. onCreate creates the model
 * and sets up the grid and listeners before it requests the first page. The model then installs
 * its adapter through callCostomList and signals the end of a load through callCustomClose.
 * Pulling down reloads page 1 and pulling up loads the next page. Tapping an item opens
 * CustomGoodsDetailActivity with that item's goods_id, and the search bar opens SearchActivity.
 */
package com.bradano.dayou.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.bradano.dayou.R;
import com.bradano.dayou.adapter.CustomGoodsListAdapter;
import com.bradano.dayou.model.index.CustomModel;
import com.bradano.frame.base.BaseActivity;

import net.tsz.afinal.annotation.view.ViewInject;

public class SecondActivity extends BaseActivity implements CustomModel.CallCustom {

    @ViewInject(id=R.id.gridview)
    PullToRefreshGridView gridview;
    @ViewInject(id=R.id.search)
    EditText search;
    @ViewInject(click = "onclick", id = R.id.mall_back)
    ImageView mall_back;
    @ViewInject(click = "onclick", id = R.id.home_layout_search)
    LinearLayout home_layout_search;

    /**
     * Holds currentPage and goods_list, which the refresh and item-click listeners read and change
     * directly.
     */
    CustomModel customModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_second);
        customModel = new CustomModel(this);
        init();
        setListener();
        // Runs last, so the grid mode and listeners are already in place when results come back.
        customModel.getGoods();
    }

    private void setListener() {
        //刷新监听
        gridview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
                // Pull down starts again from page 1; pull up raises currentPage by one, for
                // example from 2 to 3, before fetching.
                customModel.currentPage = 1;
                customModel.getGoods();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
                customModel.currentPage++;
                customModel.getGoods();
            }
        });
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                Intent intent = new Intent(context, CustomGoodsDetailActivity.class);
                // The position is used as an index into goods_list, so the grid adapter must follow
                // that list's order.
                intent.putExtra("goods_id",customModel.goods_list.get(position).getGoods_id());
                startActivity(intent);
            }
        });
    }


    public void onclick(View v) {
        switch (v.getId()){
            case R.id.mall_back:
                finish();
                break;
            case R.id.home_layout_search :
                // The search bar does not search on this screen; it hands off to SearchActivity.
                Intent intent = new Intent(context, SearchActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void init() {
        gridview.setMode(PullToRefreshBase.Mode.BOTH);
    }
    @Override
    public void loadData() {

    }

    @Override
    public void callCustomClose() {
        // The refresh indicator is closed only while a pull is in progress.
        if(gridview.isRefreshing())
            gridview.onRefreshComplete();
    }

    @Override
    public void callCostomList(CustomGoodsListAdapter customGoodsListAdapter) {
        gridview.setAdapter(customGoodsListAdapter);
    }


}
