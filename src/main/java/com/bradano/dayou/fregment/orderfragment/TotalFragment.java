/*
 * Shows one tab of the user's orders in a pull-to-refresh list, filtered by the type string given
 * to getInstance. onCreateView builds the view only once: it injects the list, registers a
 * receiver for the order refresh broadcast, creates OrderModel and asks for the first page.
 * OrderModel answers through the CallOrderModel methods here. callGetOrderList installs the
 * adapter, callOrderClose ends the refresh animation, callOrderCancel reloads page one, and
 * callCheckShip opens the logistics screen. Paging state lives in orderModel.currentPage, which
 * pull-down, the broadcast and cancel reset to 1, and pull-up increments, before each request.
 */
package com.bradano.dayou.fregment.orderfragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.bradano.dayou.R;
import com.bradano.dayou.adapter.OrderAdapter;
import com.bradano.dayou.model.personalcenter.OrderModel;
import com.bradano.dayou.bean.personalcenter.OrderList;
import com.bradano.dayou.ui.Me_OrderWuliuActivity;
import com.bradano.dayou.ui.OrderDetailActivity;
import com.bradano.frame.base.BaseFragment;
import com.bradano.frame.util.MyCountDrowTimer;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.annotation.view.ViewInject;

public class TotalFragment extends BaseFragment implements OrderModel.CallOrderModel {
    /**
     * Tab filters, passed unchanged to OrderModel.getOrederList as the list type.
     */
    public static final String TYPE_ONE = "-1";
    public static final String TYPE_TWO = "100";
    public static final String TYPE_THREE = "102";
    public static final String TYPE_FOUR = "104";
    /**
     * Cached root view, kept across onCreateView calls so that inflation, injection, receiver
     * registration and the first request happen once per fragment instance.
     */
    View view;
    @ViewInject(id = R.id.listview)
    PullToRefreshListView listview;
    String type;
    OrderModel orderModel;
    /**
     * Any broadcast with the refresh action reloads from page 1. It is registered in onCreateView
     * and unregistered in onDestroy.
     */
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            orderModel.currentPage = 1;
            orderModel.getOrederList(type);
        }
    };

    /**
     * Stores the type in the arguments Bundle, which Android keeps when it re-creates the
     * fragment, and onCreate reads it back.
     */
    public static TotalFragment getInstance(String type) {
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        TotalFragment fragment = new TotalFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires creation through getInstance; without arguments getArguments() returns null and
        // this line throws.
        type = getArguments().getString("type");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.activity_total, null);
            FinalActivity.initInjectedView(this, view);
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("com.bradano.user.refreshorder");
            // Registered on the host activity, matching the getActivity().unregisterReceiver call
            // in onDestroy.
            getActivity().registerReceiver(broadcastReceiver, intentFilter);
            orderModel = new OrderModel(getContext(), this);
            orderModel.getOrederList(type);
        }
        // These run on every onCreateView, even when the cached view is reused, so the mode and
        // listeners are set again on the same list.
        init();
        setListener();
        return view;
    }

    private void setListener() {
        listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down always restarts from the first page.
                orderModel.currentPage = 1;
                orderModel.getOrederList(type);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-up advances the page before requesting, so a list showing page 2 asks for
                // page 3.
                orderModel.currentPage++;
                orderModel.getOrederList(type);
            }
        });

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // the pull-to-refresh header occupies position 0
                Intent intent = new Intent(getContext(), OrderDetailActivity.class);
                // Tapping the first order gives position 1, which reads orders.get(0).
                intent.putExtra("id", orderModel.orders.get(position - 1).getOrder_id());
                startActivity(intent);
            }
        });

    }

    @Override
    public void init() {
        // BOTH enables pulling down and pulling up, and so drives both refresh callbacks in
        // setListener.
        listview.setMode(PullToRefreshBase.Mode.BOTH);
    }

    @Override
    public void loadData() {


    }

    @Override
    public void callGetOrderList(OrderAdapter adapter) {
        // Called by OrderModel with the adapter it built for the loaded orders.
        listview.setAdapter(adapter);
    }

    @Override
    public void callOrderClose() {
        // The refresh animation ends from the timer's finish callback, and only if the list is
        // still refreshing when the timer finishes.
        new MyCountDrowTimer(1000, 1000, null, new MyCountDrowTimer.CallFinish() {
            @Override
            public void finish() {

                if (listview.isRefreshing()) {
                    listview.onRefreshComplete();
                }
            }
        }).start();


    }

    @Override
    public void callOrderCancel() {
        // After a cancellation, the list reloads from page 1 so that the changed order state is
        // shown.
        orderModel.currentPage = 1;
        orderModel.getOrederList(type);
    }

    @Override
    public void callCheckShip(OrderList.OrdersBean order) {
        Intent intent = new Intent(getActivity(), Me_OrderWuliuActivity.class);
        // The logistics screen receives only the carrier name and the invoice number of the chosen
        // order.
        intent.putExtra("shipping_name", order.getShipping_name());
        intent.putExtra("invoice_no", order.getInvoice_no());
        startActivity(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getActivity().unregisterReceiver(broadcastReceiver);
    }
}
