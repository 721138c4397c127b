/*
 * Shows the user's point balance, the exchange count and a paged log of point changes, and links
 * to PointsMallActivity. onCreate creates MyPointModel with this activity as its callback, wires
 * the pull listener in init and then requests the first log page. The model answers with
 * callAccountLog, which carries an adapter and both figures. It calls callAccountClose when a load
 * ends.
 */
package com.bradano.dayou.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.bradano.dayou.R;
import com.bradano.dayou.adapter.MyPointLogAdapter;
import com.bradano.dayou.model.personalcenter.MyPointModel;
import com.bradano.dayou.widget.MyListView;
import com.bradano.frame.base.BaseActivity;

import net.tsz.afinal.annotation.view.ViewInject;

public class MyPointActivity extends BaseActivity implements MyPointModel.CallMyPoint {

    @ViewInject(id = R.id.title)
    TextView title;
    @ViewInject(click = "onclick", id = R.id.back)
    ImageView back;
    @ViewInject(id = R.id.tv_point)
    TextView tv_point;
    @ViewInject(id = R.id.tv_point_exchange)
    TextView tv_point_exchange;
    MyPointModel myPointModel;
    @ViewInject(id = R.id.listview)
    MyListView listview;
    @ViewInject(id = R.id.scrollView)
    PullToRefreshScrollView scrollView;
    @ViewInject(id = R.id.linear_buy_for_point, click = "onclick")
    LinearLayout linear_buy_for_point;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_point);
        myPointModel = new MyPointModel(this);
        init();
        myPointModel.accountLog();
    }

    @Override
    public void loadData() {

    }

    @Override
    public void init() {
        title.setText("我的积分");
        // PULL_FROM_END allows only the pull-up gesture, so the empty pull-down handler is not
        // triggered by the user; each pull-up loads the next page.
        scrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        scrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {

                // currentPage is raised before accountLog, so the request asks for the following
                // page, for example page 2 after page 1.
                myPointModel.currentPage = myPointModel.currentPage + 1;
                myPointModel.accountLog();
            }
        });
    }

    public void onclick(View v) {
        // Only the mall case sets intent. Back finishes directly and leaves intent null, so
        // nothing is started for it.
        Intent intent = null;
        switch (v.getId()) {

            case R.id.back:
                finish();
                break;
            case R.id.linear_buy_for_point:
                intent = new Intent(this, PointsMallActivity.class);
                break;

            default:
                break;

        }
        if (intent != null) {
            startActivity(intent);
        }

    }

    @Override
    public void callAccountLog(MyPointLogAdapter myPointLogAdapter, String point, String change_count) {
        // setAdapter is called on every load with whatever adapter the model built, and both
        // figures are shown exactly as the model's strings.
        listview.setAdapter(myPointLogAdapter);
        tv_point.setText(point);
        tv_point_exchange.setText(change_count);
    }

    @Override
    public void callAccountClose() {
        // The indicator is cleared only while a pull is in progress. The first load from onCreate,
        // with no pull running, leaves the view unchanged.
        if (scrollView.isRefreshing()) {
            scrollView.onRefreshComplete();
        }
    }
}
