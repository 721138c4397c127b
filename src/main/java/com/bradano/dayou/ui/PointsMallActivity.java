/*
 * Points mall grid: loads the first page of redeemable goods on start and pages through them by
 * pull gestures. PointsMallModel keeps the page number in its currentPage field, and the refresh
 * listener changes it before each getGoodsList call. The model answers with callgetGoods for data
 * and callPointsClose to end the refresh.
 */
package com.bradano.dayou.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.bradano.dayou.R;
import com.bradano.dayou.adapter.PointsMallAdapter;
import com.bradano.dayou.model.personalcenter.PointsMallModel;
import com.bradano.frame.base.BaseActivity;

import net.tsz.afinal.annotation.view.ViewInject;

public class PointsMallActivity extends BaseActivity implements PointsMallModel.CallPointsMall {

    @ViewInject(click = "onclick", id = R.id.back)
    ImageView back;

    @ViewInject(id = R.id.title)
    TextView title;

    @ViewInject(id = R.id.gridview)
    PullToRefreshGridView gridView;

    PointsMallModel pointsMallModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_points_mall);
        pointsMallModel = new PointsMallModel(this);
        init();
        pointsMallModel.getGoodsList();
    }

    @Override
    public void loadData() {

    }

    @Override
    public void init() {
        title.setText("积分商城");
        // BOTH enables pull-down to reload and pull-up to load more.
        gridView.setMode(PullToRefreshBase.Mode.BOTH);
        gridView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
                // Pull-down restarts paging; for example, after pages 1 to 3 were loaded it
                // fetches page 1 again.
                pointsMallModel.currentPage = 1;
                pointsMallModel.getGoodsList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
                // Pull-up moves to the next page before the request, for example from 3 to 4.
                pointsMallModel.currentPage++;
                pointsMallModel.getGoodsList();
            }
        });
    }

    public void onclick(View v) {
        Intent intent = null;
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
        }
        if (intent != null)
            startActivity(intent);
    }

    @Override
    public void callPointsClose() {
        // Ends the spinner only when a pull started it, since the first load in onCreate is not a
        // pull refresh.
        if (gridView.isRefreshing()) {
            gridView.onRefreshComplete();
        }
    }

    @Override
    public void callgetGoods(PointsMallAdapter adapter) {
        // The adapter is set again on every reply from the model.
        gridView.setAdapter(adapter);
    }
}
