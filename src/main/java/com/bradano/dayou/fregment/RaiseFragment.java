/*
 * Shows a paged list loaded by RaiseModel inside a pull-to-refresh scroll view with both pull
 * directions enabled. The layout is inflated and injected once and the first page is requested.
 * The model hands back a ready adapter through callGroupBuyList and signals the end of a load
 * through callRaiseClose. Pull-down resets the model's page to 1 and pull-up advances it before
 * each reload. Tapping a row opens a detail screen with that entry's id and finished flag.
 */
package com.bradano.dayou.fregment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ScrollView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.bradano.dayou.R;
import com.bradano.dayou.adapter.RaiseAdapter;
import com.bradano.dayou.model.raise.RaiseModel;
import com.bradano.dayou.ui.RaiseListDetailActivity;
import com.bradano.dayou.widget.MyListView;
import com.bradano.frame.base.BaseFragment;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.annotation.view.ViewInject;

public class RaiseFragment extends BaseFragment implements RaiseModel.CallRaise {
    @ViewInject(id = R.id.mall_back)
    ImageView mall_back;
    @ViewInject(id = R.id.scrollview)
    PullToRefreshScrollView scrollview;
    @ViewInject(id = R.id.listview)
    MyListView listview;
    View view;
    RaiseModel raiseModel;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.activity_raise, null);
            FinalActivity.initInjectedView(this, view);
            raiseModel = new RaiseModel(getContext(), this);
            raiseModel.groupBuyList();
        }
        // Unlike the one-time setup above, init and setListener run on every onCreateView; init
        // hides the back button and enables both pull directions.
        init();
        setListener();
        return view;
    }

    @Override
    public void loadData() {

    }

    @Override
    public void init() {
        mall_back.setVisibility(View.GONE);
        scrollview.setMode(PullToRefreshBase.Mode.BOTH);
    }

    private void setListener() {
        scrollview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // The page is reset before the request so the model loads the first page again.
                raiseModel.currentPage = 1;
                raiseModel.groupBuyList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // The page is advanced before the request, so page 2 becomes 3 and the next page
                // is loaded.
                raiseModel.currentPage++;
                raiseModel.groupBuyList();
            }
        });
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), RaiseListDetailActivity.class);
                // position indexes the model's group_list directly, so the adapter's rows must
                // stay in the same order as that list.
                intent.putExtra("act_id",raiseModel.group_list.get(position).getId());
                intent.putExtra("is_status",raiseModel.group_list.get(position).getIs_finished());
                startActivity(intent);
            }
        });
    }

    public void onclick(View view) {

    }

    @Override
    public void callRaiseClose() {
        if (scrollview.isRefreshing()) {
            scrollview.onRefreshComplete();
        }
    }

    @Override
    public void callGroupBuyList(RaiseAdapter raiseAdapter) {
        // Each adapter the model delivers replaces the list's current adapter.
        listview.setAdapter(raiseAdapter);
    }

}
