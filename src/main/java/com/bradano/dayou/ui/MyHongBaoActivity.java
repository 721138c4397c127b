/*
 * Lists the user's red packets in one of two modes, chosen by the launching intent. When a
 * serializable FillOrder comes in the "data" extra, it shows that order's bonus list through a
 * RedPackageChooseAdapter with pull-to-refresh turned off. In that mode, a non-empty "type" extra
 * makes a tap return the chosen item to the caller. Without the extra, it asks RedPackageModel for
 * pages of packets, which come back through callRedPackageList as a ready adapter.
 * callRedPackageClose then ends any running refresh.
 */
package com.bradano.dayou.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.bradano.dayou.R;
import com.bradano.dayou.adapter.RedPackageAdapter;
import com.bradano.dayou.adapter.RedPackageChooseAdapter;
import com.bradano.dayou.bean.index.FillOrder;
import com.bradano.dayou.model.personalcenter.RedPackageModel;
import com.bradano.frame.base.BaseActivity;

import java.util.List;

import net.tsz.afinal.annotation.view.ViewInject;

public class MyHongBaoActivity extends BaseActivity implements RedPackageModel.CallRedPackage {

    @ViewInject(id = R.id.title)
    TextView title;
    @ViewInject(click = "onclick", id = R.id.back)
    ImageView back;
    @ViewInject(id = R.id.listview)
    PullToRefreshListView listView;
    RedPackageModel redPackageModel;
    public static final int RED_PACKAGE_RESULT_CODE = 55555;

    public static final String TYPE_CHOOSE = "1";
    FillOrder fillOrder;
    RedPackageChooseAdapter redPackageChooseAdapter;

    @Override
    public void loadData() {
    }

    @Override
    public void init() {
        title.setText("我的红包");
        // fillOrder is set in onCreate before init runs, so this branch relies on that order. In
        // choose mode the items are already local and refresh is disabled.
        if (fillOrder != null) {
            listView.setMode(PullToRefreshBase.Mode.DISABLED);
            List<FillOrder.BonusList> bonus_list = fillOrder.getBonus_list();
            redPackageChooseAdapter = new RedPackageChooseAdapter(context, bonus_list);
            listView.setAdapter(redPackageChooseAdapter);
        }
    }

    String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hongbao);
        redPackageModel = new RedPackageModel(this);
        type = getIntent().getStringExtra("type");
        fillOrder = (FillOrder) getIntent().getSerializableExtra("data");
        // Only the plain listing mode loads from the network; in choose mode the items come from
        // the order data instead.
        if (fillOrder == null) {
            redPackageModel.getRedPackList();
        }
        init();
        setListener();
    }

    private void setListener() {
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down restarts from page 1. Pull-up raises currentPage before the request,
                // so the model fetches the following page, for example 1 then 2.
                redPackageModel.currentPage = 1;
                redPackageModel.getRedPackList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                redPackageModel.currentPage = redPackageModel.currentPage + 1;
                redPackageModel.getRedPackList();
            }
        });
        if (!TextUtils.isEmpty(type)) {
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent = new Intent();
                    // The pull-to-refresh list counts its header row as position 0, so the adapter
                    // index is position - 1: a tap on the first bonus gives position 1, which maps
                    // to item 0. The item goes back in the "data" extra together with
                    // RED_PACKAGE_RESULT_CODE.
                    intent.putExtra("data", redPackageChooseAdapter.getItem(position - 1));
                    setResult(RED_PACKAGE_RESULT_CODE, intent);
                    finish();
                }
            });
        }
    }

    public void onclick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;


            default:
                break;

        }

    }

    @Override
    public void callRedPackageList(RedPackageAdapter redPackageAdapter) {

        listView.setAdapter(redPackageAdapter);
    }

    @Override
    public void callRedPackageClose() {
        // Called when a load ends. onRefreshComplete runs only while a refresh is active, so the
        // indicator is reset after both pull-down and pull-up, and the first load is left alone.
        if (listView.isRefreshing()) {
            listView.onRefreshComplete();
        }
    }


}
