/*
 * Shows the auction list. On first view creation it builds an AuctionModel with this fragment as
 * its callback and asks it for the list. The model hands back a ready adapter through
 * callSpecialList and signals the end of a load through callAuctionClose. Pull-down resets the
 * model's page to 1 and fetches again, while pull-up advances the page and fetches. A tapped row
 * opens the auction area screen with that item's id.
 */
package com.bradano.dayou.fregment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.bradano.dayou.R;
import com.bradano.dayou.adapter.AuctionAdapter;
import com.bradano.dayou.model.auction.AuctionModel;
import com.bradano.dayou.ui.IndexAuctionAreaActivity;
import com.bradano.frame.base.BaseFragment;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.annotation.view.ViewInject;

/**
 * 功能描述：拍卖列表
 */
public class AuctionFragment extends BaseFragment implements AuctionModel.CallAuctionList {

    View view;
    @ViewInject(id = R.id.mall_back)
    ImageView mall_back;
    @ViewInject(id = R.id.listview)
    PullToRefreshListView listview;

    AuctionModel auctionModel;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept in a field, so inflation, view injection and the first fetch
        // happen once per fragment instance. init and setListener still run on every onCreateView.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_auction, null);
            FinalActivity.initInjectedView(this, view);//注入View
            auctionModel = new AuctionModel(getContext(), this);
            auctionModel.getSpecialList();
        }
        init();
        setListener();
        return view;
    }

    private void setListener() {
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), IndexAuctionAreaActivity.class);
                // The pull-to-refresh list puts its own header row at position 0, so the adapter
                // index is position minus one. For example, the row at position 2 maps to adapter
                // item 1.
                intent.putExtra("id", auctionModel.auctionAdapter.getItem(position - 1).getId());
                startActivity(intent);
            }
        });
        listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                auctionModel.currentPage = 1;
                auctionModel.getSpecialList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The page advances before the request, so the model fetches using the new page
                // value.
                auctionModel.currentPage++;
                auctionModel.getSpecialList();
            }
        });
    }

    public void init() {
        mall_back.setVisibility(View.GONE);
        //添加下拉模式
        listview.setMode(PullToRefreshBase.Mode.BOTH);
    }


    public void onclick(View view) {
        switch (view.getId()) {

        }
    }

    @Override
    public void loadData() {

    }

    /**
     * 拍卖列表
     */
    @Override
    public void callSpecialList(AuctionAdapter auctionAdapter) {
        listview.setAdapter(auctionAdapter);
    }

    /**
     * 下拉上拉完成后关闭
     */
    @Override
    public void callAuctionClose() {
        if (listview.isRefreshing()) {
            listview.onRefreshComplete();
        }
    }
}
