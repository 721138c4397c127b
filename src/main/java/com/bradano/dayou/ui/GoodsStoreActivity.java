/*
 * Lists one store's goods by the "id" extra, under a store header, with a four-tab sort bar and
 * pull-to-refresh paging. The sort state is not kept in the activity but in goodsListModel's sort,
 * order and currentPage fields. The activity writes these directly before each getGoods(id) call.
 * The model answers with CallGetGoodsList (the grid adapter), CallGetMsg (store name and labels)
 * and CallGoodsListClose (ends the refresh indicator). textViews must be filled by addView before
 * anything calls changBottom.
 */
package com.bradano.dayou.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.bradano.dayou.R;
import com.bradano.dayou.adapter.MallGridView2Adapter;
import com.bradano.dayou.bean.mall.GoodsList;
import com.bradano.dayou.model.mall.GoodsListModel;
import com.bradano.dayou.widget.MyGridView;
import com.bradano.frame.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.annotation.view.ViewInject;

/**
 * 商家
 */
public class GoodsStoreActivity extends BaseActivity implements GoodsListModel.CallGoodsList {

    @ViewInject(id = R.id.scrollview)
    PullToRefreshScrollView scrollView;
    @ViewInject(id = R.id.gridview)
    MyGridView gridview;

    @ViewInject(id = R.id.store_img)
    ImageView store_img;
    @ViewInject(id = R.id.store_name)
    TextView store_name;
    @ViewInject(id = R.id.tv_tab1)
    TextView tv_tab1;
    @ViewInject(id = R.id.tv_tab2)
    TextView tv_tab2;
    @ViewInject(id = R.id.tv_tab3)
    TextView tv_tab3;

    @ViewInject(click = "onclick", id = R.id.zonghe)
    TextView zonghe;
    @ViewInject(click = "onclick", id = R.id.sales)
    TextView sales;
    @ViewInject(click = "onclick", id = R.id.up_new)
    TextView up_new;
    @ViewInject(click = "onclick", id = R.id.price)
    TextView price;

    @ViewInject(click = "onclick", id = R.id.mall_back)
    ImageView mall_back;
    @ViewInject(click = "onclick", id = R.id.iv_down)
    ImageView iv_down;
    @ViewInject(click = "onclick", id = R.id.iv_up)
    ImageView iv_up;
    @ViewInject(click = "onclick", id = R.id.home_layout_search)
    LinearLayout home_layout_search;//搜索
    /**
     * The order of the list is the tab index used by changBottom: 0 zonghe, 1 sales, 2 up_new, 3
     * price.
     */
    List<TextView> textViews = new ArrayList<>();
    List<ImageView> imageViews = new ArrayList<>();

    GoodsListModel goodsListModel;
    /**
     * Store id from the "id" extra, passed to every getGoods call.
     */
    String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_store);
        id = getIntent().getStringExtra("id");
        goodsListModel = new GoodsListModel(this);
        // addView must come before init, because init calls changBottom(0), which reads four
        // entries of textViews; in the other order it would get an index out of bounds.
        addView();
        init();
        goodsListModel.getGoods(id);
        setListener();
    }

    private void setListener() {
        // Inside onItemClick the long parameter id hides the store id field. The goods id is read
        // from goods_list by position, so the adapter must keep goods_list's order.
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(context, GoodsDetailActivity.class);
                intent.putExtra("goods_id", goodsListModel.goods_list.get(position).getGoods_id());
                startActivity(intent);
            }
        });

        scrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Pull-down clears sort and order, goes back to page 1, resets both arrows and
                // highlights tab 0, so a refresh always returns to the default order.
                goodsListModel.sort = "";
                goodsListModel.order = "";
                goodsListModel.currentPage = 1;
                goodsListModel.getGoods(id);
                iv_up.setImageResource(R.mipmap.icon_up);
                iv_down.setImageResource(R.mipmap.icon_down);
                changBottom(0);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Pull-up asks for the next page and keeps the current sort and order.
                goodsListModel.currentPage++;
                goodsListModel.getGoods(id);
            }
        });
    }

    private void addView() {
        textViews.add(zonghe);
        textViews.add(sales);
        textViews.add(up_new);
        textViews.add(price);
    }

    @Override
    public void init() {
        changBottom(0);

        scrollView.setMode(PullToRefreshBase.Mode.BOTH);

    }

    /**
     * 设置点击事件
     *
     * @param view
     */
    public void onclick(View view) {
        switch (view.getId()) {
            case R.id.mall_back:
                finish();
                break;
            // Each tab passes its index to changBottom and its field name to chooseSort; tab 0
            // (综合) uses the empty field name.
            case R.id.price://价格
                changBottom(3);
                chooseSort("shop_price");
                break;
            case R.id.zonghe://综合
                changBottom(0);
                chooseSort("");
                break;
            case R.id.sales://销量
                changBottom(1);
                chooseSort("salenum");
                break;
            case R.id.up_new://新品
                changBottom(2);
                chooseSort("last_update");
                break;
        }
    }

    /**
     * 切换排序字段，重复选择同一字段时切换升降序
     *
     * @param sort
     */
    public void chooseSort(String sort) {
        // Tapping the current field again flips the order: "DESC" becomes "ASC", and any other
        // value, including "", becomes "DESC". A new field always starts at "ASC". Only shop_price
        // lights an arrow: red up for ASC, red down for DESC. For example, price, price, sales
        // gives up red, then down red, then both grey with salenum ASC.
        if (sort.equals(goodsListModel.sort)) {
            if (goodsListModel.order.equals("DESC")) {
                goodsListModel.order = "ASC";
                if (sort.equals("shop_price")) {
                    iv_up.setImageResource(R.mipmap.icon_up_red);
                    iv_down.setImageResource(R.mipmap.icon_down);
                } else {
                    iv_up.setImageResource(R.mipmap.icon_up);
                    iv_down.setImageResource(R.mipmap.icon_down);
                }
            } else {
                goodsListModel.order = "DESC";
                if (sort.equals("shop_price")) {
                    iv_up.setImageResource(R.mipmap.icon_up);
                    iv_down.setImageResource(R.mipmap.icon_down_red);
                } else {
                    iv_up.setImageResource(R.mipmap.icon_up);
                    iv_down.setImageResource(R.mipmap.icon_down);
                }
            }
            // Changing the order restarts the listing from page 1.
            goodsListModel.currentPage = 1;
            goodsListModel.getGoods(id);
        } else {
            goodsListModel.sort = sort;
            goodsListModel.order = "ASC";
            goodsListModel.currentPage = 1;
            goodsListModel.getGoods(id);

            if (sort.equals("shop_price")) {
                iv_up.setImageResource(R.mipmap.icon_up_red);
                iv_down.setImageResource(R.mipmap.icon_down);
            } else {
                iv_up.setImageResource(R.mipmap.icon_up);
                iv_down.setImageResource(R.mipmap.icon_down);
            }
        }
    }

    /**
     * 高亮选中的排序标签
     *
     * @param number
     */
    public void changBottom(int number) {
        // The bound of 4 matches the four entries of textViews. An index outside 0–3 greys every
        // tab.
        for (int i = 0; i < 4; i++) {
            if (i == number) {
                textViews.get(i).setTextColor(ContextCompat.getColor(this, R.color.red));
            } else {
                textViews.get(i).setTextColor(ContextCompat.getColor(this, R.color.gray2));
            }
        }
    }


    @Override
    public void loadData() {

    }

    @Override
    public void CallGetGoodsList(MallGridView2Adapter mallGridView2Adapter) {
        // Each result puts a new adapter on the grid.
        gridview.setAdapter(mallGridView2Adapter);
    }

    @Override
    public void CallGetMsg(GoodsList goodsList) {
        store_name.setText(goodsList.getShop_info().getAuthor());

        // TextUtils.isEmpty treats null and "" alike, so a missing label hides its tab. Each of
        // the three labels is handled on its own.
        if (TextUtils.isEmpty(goodsList.getShop_info().getLabel1())) {
            tv_tab1.setVisibility(View.GONE);
        } else {
            tv_tab1.setText(goodsList.getShop_info().getLabel1());
            tv_tab1.setVisibility(View.VISIBLE);
        }

        if (TextUtils.isEmpty(goodsList.getShop_info().getLabel2())) {
            tv_tab2.setVisibility(View.GONE);
        } else {
            tv_tab2.setText(goodsList.getShop_info().getLabel2());
            tv_tab2.setVisibility(View.VISIBLE);
        }

        if (TextUtils.isEmpty(goodsList.getShop_info().getLabel3())) {
            tv_tab3.setVisibility(View.GONE);
        } else {
            tv_tab3.setText(goodsList.getShop_info().getLabel3());
            tv_tab3.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void CallGoodsListClose() {
        // The check skips onRefreshComplete when the load was not started by a pull gesture.
        if (scrollView.isRefreshing()) {
            scrollView.onRefreshComplete();
        }
    }
}
