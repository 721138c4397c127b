/*
 * Shows the wallet balance and a paged account log, and opens the recharge and withdrawal screens.
 * MyWalletModel is created with this activity as its callback. loadData asks the model for the
 * log, which returns through callAccountLog with the adapter and the balance text, and
 * callAccountClose ends a pull-up refresh. Returning from either child screen triggers another
 * load, so the shown balance is fetched again.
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
import com.bradano.dayou.adapter.AccountLogAdapter;
import com.bradano.dayou.model.personalcenter.MyWalletModel;
import com.bradano.dayou.widget.MyListView;
import com.bradano.frame.base.BaseActivity;
import com.bradano.frame.util.MyCountDrowTimer;

import net.tsz.afinal.annotation.view.ViewInject;

public class MyWalletActivity extends BaseActivity implements MyWalletModel.CallMyWallet {

    @ViewInject(id = R.id.title)
    TextView title;
    @ViewInject(click = "onclick", id = R.id.back)
    ImageView back;

    @ViewInject(id = R.id.listview)
    MyListView listView;

    @ViewInject(id = R.id.tv_balance)
    TextView tv_balance;
    //充值
    @ViewInject(id = R.id.linear_recharge, click = "onclick")
    LinearLayout linear_recharge;
    //提现
    @ViewInject(id = R.id.linear_tixian, click = "onclick")
    LinearLayout linear_tixian;

    @ViewInject(id = R.id.scrollview)
    PullToRefreshScrollView scrollView;
    MyWalletModel myWalletModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_wallet);
        myWalletModel = new MyWalletModel(this);
        init();
        loadData();
    }

    @Override
    public void loadData() {
        myWalletModel.accountLog();
    }

    @Override
    public void init() {
        title.setText("我的钱包");
        // Only pull-up is enabled. Each pull-up raises currentPage first, so accountLog fetches
        // the next page, for example going from page 1 to 2.
        scrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        scrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {

                myWalletModel.currentPage = myWalletModel.currentPage + 1;
                myWalletModel.accountLog();
            }
        });
    }

    public void onclick(View v) {
        // intent stays null for back and unknown views, so only the recharge and withdrawal
        // screens are launched.
        Intent intent = null;
        switch (v.getId()) {

            case R.id.back:
                finish();
                break;
            case R.id.linear_recharge:
                intent = new Intent(context, RechargeActivity.class);
                break;
            case R.id.linear_tixian:
                intent = new Intent(context, TixianActivity.class);
                break;
            default:
                break;

        }
        if (intent != null) {
            // Both screens use request code 1, and onActivityResult does not check it.
            startActivityForResult(intent, 1);
        }

    }

    @Override
    public void callAccountLog(AccountLogAdapter accountLogAdapter, String money) {
        // A new adapter is set on each callback, and the balance is shown exactly as the model's
        // string.
        listView.setAdapter(accountLogAdapter);
        tv_balance.setText(money);
    }

    @Override
    public void callAccountClose() {
        // The pull-up indicator is completed only while a refresh is in progress. Loads started
        // from onCreate or onActivityResult reach this method without one.
        if (scrollView.isRefreshing()) {
            new MyCountDrowTimer(1000, 1000, null, new MyCountDrowTimer.CallFinish() {
                @Override
                public void finish() {
                }
            }).start();
            scrollView.onRefreshComplete();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Reloads on any return, whatever the requestCode or resultCode. currentPage is not reset,
        // so the request uses whatever page the model holds at that moment.
        super.onActivityResult(requestCode, resultCode, data);
        myWalletModel.accountLog();
    }


}
