/*
 * Drives the mall screen. On first view creation it builds a MallModel with this fragment as its
 * callback and calls mallIndex. The model hands back ready adapters for the category grid, the
 * recommended-goods grid and the store list, then calls callMallClose when a load ends. Pull-down
 * repeats mallIndex. Category and recommended taps look up the tapped entry in cat_list or
 * recomGoodsAdapter, while the search bar, store banner and three fixed goods tiles open their
 * screens directly.
 */
package com.bradano.dayou.fregment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.bradano.dayou.R;
import com.bradano.dayou.adapter.MallBannerAdapter;
import com.bradano.dayou.adapter.MallGridView2Adapter;
import com.bradano.dayou.adapter.MallStoreAdapter;
import com.bradano.dayou.model.mall.MallModel;
import com.bradano.dayou.ui.GoodsDetailActivity;
import com.bradano.dayou.ui.GoodsStoreActivity;
import com.bradano.dayou.ui.GoodsStoreListActivity;
import com.bradano.dayou.ui.SearchActivity;
import com.bradano.dayou.widget.MyGridView;
import com.bradano.dayou.widget.MyListView;
import com.bradano.frame.base.BaseFragment;

import java.util.List;
import java.util.Map;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.annotation.view.ViewInject;

/**
 * 功能描述：商城
 */
public class MallFragment extends BaseFragment implements MallModel.CallMall {

    /**
     * Cached inflated layout, so inflation, view injection and the first mallIndex happen once per
     * fragment instance. init and setListener rerun on each onCreateView.
     */
    View view;
    @ViewInject(click = "onclick", id = R.id.home_layout_search)
    LinearLayout home_layout_search;
    @ViewInject(id = R.id.mall_back)
    ImageView iv_mall_back;
    @ViewInject(id = R.id.mall_gridview1)
    MyGridView mall_gridview1;
    @ViewInject(id = R.id.mall_gridview3)
    MyGridView mall_gridview3;
    @ViewInject(id = R.id.scrollview)
    PullToRefreshScrollView scrollView;
    @ViewInject(id = R.id.mylistview)
    MyListView listview;

    @ViewInject(click = "onclick", id = R.id.linearLayout)
    LinearLayout linearLayout;
    @ViewInject(id = R.id.item_img1)
    ImageView item_img1;
    @ViewInject(id = R.id.item_img2)
    ImageView item_img2;
    @ViewInject(id = R.id.item_img3)
    ImageView item_img3;

    @ViewInject(click = "onclick", id = R.id.store_goods1)
    RelativeLayout store_goods1;
    @ViewInject(click = "onclick", id = R.id.store_goods2)
    RelativeLayout store_goods2;
    @ViewInject(click = "onclick", id = R.id.store_goods3)
    RelativeLayout store_goods3;

    MallModel mallModel;


    private List<Map<String, Object>> data_list;
    private int[] images = {R.mipmap.icon_shuhua, R.mipmap.icon_xihua, R.mipmap.icon_shuhua, R.mipmap.icon_xihua, R.mipmap.icon_zaxiang, R.mipmap.icon_ciqi, R.mipmap.icon_muqi, R.mipmap.icon_mingjia};
    private String[] titles = {"1", "2", "1", "2", "3", "4", "5", "6"};


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_mall, null);
            FinalActivity.initInjectedView(this, view);//注入View
            mallModel = new MallModel(getContext(), this);
            mallModel.mallIndex();
        }
        init();
        setListener();
        return view;
    }

    private void setListener() {

        mall_gridview3.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getContext(), GoodsDetailActivity.class);
                // The position indexes the model's recomGoodsAdapter, so this grid must display
                // that adapter.
                intent.putExtra("goods_id", mallModel.recomGoodsAdapter.getItem(position).getGoods_id());
                startActivity(intent);
            }
        });

        //添加下拉模式
        scrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Pull-down repeats the initial mallIndex request, and callMallClose then ends the
                // spinner.
                mallModel.mallIndex();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
            }
        });

        mall_gridview1.setOnItemClickListener((new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getContext(),GoodsStoreListActivity.class);
                // The position indexes mallModel.cat_list, which has to line up with the
                // catAdapter given to callGetCat. The category id and name are sent as cat_id and
                // title.
                intent.putExtra("cat_id", mallModel.cat_list.get(position).getCat_id());
                intent.putExtra("title", mallModel.cat_list.get(position).getCat_name());
                startActivity(intent);
            }
        }));
    }

    public void init() {
        // The layout's back button is hidden on this screen.
        iv_mall_back.setVisibility(View.GONE);
    }

    /**
     * Receives the clicks wired by the injection annotations; ids without a case are ignored.
     */
    public void onclick(View view) {
        switch (view.getId()) {
            case R.id.home_layout_search:
                Intent intent = new Intent(getActivity(), SearchActivity.class);
                startActivity(intent);
                break;
            case R.id.linearLayout:
                Intent storeIntent = new Intent(getActivity(), GoodsStoreActivity.class);
                startActivity(storeIntent);
                break;
            case R.id.store_goods1:
            case R.id.store_goods2:
            case R.id.store_goods3:
                // All three goods tiles open the detail screen without a goods_id extra.
                Intent detailIntent = new Intent(getActivity(), GoodsDetailActivity.class);
                startActivity(detailIntent);
                break;
        }
    }

    @Override
    public void loadData() {

    }

    /**
     * 获取商城分类目录
     */
    @Override
    public void callGetCat(MallBannerAdapter catAdapter) {
        // The category adapter arrives fully built from the model, and its rows are what the
        // cat_list lookup in setListener indexes.
        mall_gridview1.setAdapter(catAdapter);

    }

    /**
     * 获取精品销售列表
     */
    @Override
    public void callRecomGoods(MallGridView2Adapter recomGoodsAdapter) {
        // Each model result replaces the grid's adapter, so a pull-down refresh swaps in a new
        // adapter rather than updating the old one.
        mall_gridview3.setAdapter(recomGoodsAdapter);
    }

    /**
     * 获取发现商铺
     */
    @Override
    public void callRecomShow(MallStoreAdapter storeAdapter) {
        // The store list sits inside the scroll view, and its adapter likewise comes ready from
        // the model.
        listview.setAdapter(storeAdapter);
    }

    /**
     * 下拉上拉完成后关闭
     */
    @Override
    public void callMallClose() {
        // Only an active pull-to-refresh is completed, so a callback after the first, non-pull
        // load leaves the view as it is.
        if(scrollView.isRefreshing()){
            scrollView.onRefreshComplete();
        }
    }
}
