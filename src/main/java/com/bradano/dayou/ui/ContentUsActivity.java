/*
 * A "contact us" list in a pull-to-refresh ListView, paged by ContentUsModle.currentPage.
 * contactUs loads the current page, and the model hands back an adapter through callContentList.
 * callContentClose ends the refresh indicator through a short timer rather than at once.
 */
package com.bradano.dayou.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.bradano.dayou.R;
import com.bradano.dayou.adapter.ContentUsAdapter;
import com.bradano.dayou.model.personalcenter.ContentUsModle;
import com.bradano.frame.base.BaseActivity;
import com.bradano.frame.util.MyCountDrowTimer;

import net.tsz.afinal.annotation.view.ViewInject;

public class ContentUsActivity extends BaseActivity implements
        ContentUsModle.CallContentUs
{
    @ViewInject(click = "onclick", id = R.id.back)
    ImageView back;
    @ViewInject(id = R.id.title)
    TextView title;
    @ViewInject(id = R.id.listview)
    PullToRefreshListView listview;

    /**
     * Created in onCreate before init, because the refresh listeners write its currentPage.
     */
    ContentUsModle contentUsModle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_content_us);
        contentUsModle = new ContentUsModle(this);
        init();
        // init has already set the pull mode and listeners, so the first load uses the model's
        // starting currentPage.
        contentUsModle.contactUs();
    }


    @Override
    public void init() {
        title.setText("联系我们");
        // BOTH lets the user pull down to reload and pull up for more, which drives the two
        // listener methods below.
        listview.setMode(PullToRefreshBase.Mode.BOTH);
        listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pulling down reloads from page 1. Pulling up moves to the next page, e.g. 1
                // becomes 2.
                contentUsModle.currentPage = 1;
                contentUsModle.contactUs();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                contentUsModle.currentPage += 1;
                contentUsModle.contactUs();
            }
        });
    }

    public void onclick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }

    @Override
    public void loadData() {

    }

//--------------------------------------接口回调---------------------------------------

    @Override
    public void callContentClose() {
        if (listview.isRefreshing()) {
            // isRefreshing is checked when the request ends, not when the timer fires.
            // onRefreshComplete then runs from the timer's finish callback.
            new MyCountDrowTimer(100, 100, null, new MyCountDrowTimer.CallFinish() {
                @Override
                public void finish() {
                    listview.onRefreshComplete();
                }
            }).start();
        }
    }

    @Override
    public void callContentList(ContentUsAdapter contentUsAdapter) {
        // Each delivered adapter replaces the one the list had before.
        listview.setAdapter(contentUsAdapter);
    }
}
