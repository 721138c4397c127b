/*
 * Drives the home screen. On first view creation it builds an IndexModel with this fragment as its
 * callback and requests the home data. The model then fills each section through the call*
 * methods: special slots and recent-record grid, banner, flash-sale row, carpenter card, raise
 * card, recommended grid and custom-made image. callIndexClose ends the pull-down spinner. Click
 * handlers read the model's data_total, data_last_three and recomGoodsAdapter at tap time, so they
 * depend on the model having filled those. Taps open detail screens, switch MainActivity's
 * fragment or send a broadcast.
 */
package com.bradano.dayou.fregment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.bradano.dayou.R;
import com.bradano.dayou.adapter.IndexRecyclerAdapter1;
import com.bradano.dayou.adapter.IndexRecyclerViewAdapter2;
import com.bradano.dayou.adapter.MallGridView2Adapter;
import com.bradano.dayou.adapter.OnRecyclerViewItemClickListener;
import com.bradano.dayou.bean.index.Index;
import com.bradano.dayou.bean.index.SpecialList;
import com.bradano.dayou.constant.DividerGridItemDecoration;
import com.bradano.dayou.model.index.IndexModel;
import com.bradano.dayou.ui.CarpenterActivity;
import com.bradano.dayou.ui.GoodsDetailActivity;
import com.bradano.dayou.ui.IndexAuctionAreaActivity;
import com.bradano.dayou.ui.MSGoodsDetailActivity;
import com.bradano.dayou.ui.MSListGoodsActivity;
import com.bradano.dayou.ui.MainActivity;
import com.bradano.dayou.ui.SearchActivity;
import com.bradano.dayou.ui.SecondActivity;
import com.bradano.dayou.ui.WebViewActivity;
import com.bradano.dayou.utils.ImageUtil;
import com.bradano.dayou.widget.ImagePagerView;
import com.bradano.dayou.widget.MyGridView;
import com.bradano.dayou.widget.MyStaggeredGridLayoutManager;
import com.bradano.frame.base.BaseApplication;
import com.bradano.frame.base.BaseFragment;
import com.bradano.frame.util.Utils;

import java.util.ArrayList;
import java.util.List;

import me.everything.android.ui.overscroll.IOverScrollDecor;
import me.everything.android.ui.overscroll.IOverScrollState;
import me.everything.android.ui.overscroll.IOverScrollStateListener;
import me.everything.android.ui.overscroll.IOverScrollUpdateListener;
import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.annotation.view.ViewInject;

/**
 * 功能描述：首页
 */
public class IndexFragment extends BaseFragment implements IndexModel.CallIndex {

    /**
     * Cached inflated layout. It is non-null after the first onCreateView, so inflation, injection
     * and the first getIndexData run once per fragment instance.
     */
    View view;
    @ViewInject(click = "onclick", id = R.id.search)
    LinearLayout search;
    @ViewInject(id = R.id.index_left_menu)
    ImageView index_left_menu;

    @ViewInject(click = "onclick", id = R.id.linear1)
    LinearLayout linear1;
    @ViewInject(id = R.id.item_text1)
    TextView item_text1;
    @ViewInject(id = R.id.item_text2)
    TextView item_text2;
    @ViewInject(id = R.id.img1)
    ImageView img1;

    @ViewInject(click = "onclick", id = R.id.linear2)
    LinearLayout linear2;
    @ViewInject(id = R.id.item_text3)
    TextView item_text3;
    @ViewInject(id = R.id.item_text4)
    TextView item_text4;
    @ViewInject(id = R.id.img2)
    ImageView img2;

    @ViewInject(click = "onclick", id = R.id.linear3)
    LinearLayout linear3;
    @ViewInject(id = R.id.item_text5)
    TextView item_text5;
    @ViewInject(id = R.id.item_text6)
    TextView item_text6;
    @ViewInject(id = R.id.img3)
    ImageView img3;

    @ViewInject(click = "onclick", id = R.id.linearLayout_raise)
    LinearLayout linearLayout_raise;
    @ViewInject(id = R.id.index_raise_img)
    ImageView index_raise_img;
    @ViewInject(id = R.id.index_raise_text)
    TextView index_raise_text;

    //匠人普
    @ViewInject(id = R.id.index_carpenter_img)
    ImageView index_carpenter_img;
    @ViewInject(id = R.id.index_carpenter_tv1)
    TextView index_carpenter_tv1;
    @ViewInject(id = R.id.index_carpenter_tv2)
    TextView index_carpenter_tv2;
    @ViewInject(click = "onclick", id = R.id.linearLayout_carpenter)
    LinearLayout linearLayout_carpenter;

    //秒秒
    @ViewInject(id = R.id.iv_miaoshaLoadMore)
    ImageView iv_miaoshaLoadMore;
    //定制
    @ViewInject(click = "onclick", id = R.id.iv_custom_made)
    ImageView iv_custom_made;
    @ViewInject(id = R.id.index_gridView)
    MyGridView index_gridView;
    @ViewInject(id = R.id.scrollview)
    PullToRefreshScrollView scrollview;
    /**
     * Owns the fetched home data. Its lists and adapters are read directly by the click handlers.
     */
    IndexModel indexModel;

    //操作banner图
    @ViewInject(id = R.id.imagepagerview)
    ImagePagerView imagepagerview;

    //秒秒
    @ViewInject(id = R.id.index_recyclerView2)
    RecyclerView index_recyclerView2;

    @ViewInject(id = R.id.index_mygridView)
    MyGridView myGridView;

    /**
     * Parallel slot arrays built in init, where index i holds slot i's image, title and
     * description. For example, slot 1 uses img2, item_text3 and item_text4.
     */
    private ImageView[] iv_imgs = null;
    private TextView[] tv_tille = null;
    private TextView[] tv_decs = null;


    @ViewInject(id = R.id.raise)
    RelativeLayout raise;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_index, null);
            FinalActivity.initInjectedView(this, view);//注入View
            indexModel = new IndexModel(getContext(), this);
            indexModel.getIndexData();
        }
        // These run on every onCreateView, including when the cached view is reused. As a result,
        // listeners and the banner height are applied again each time.
        init();
        setListener();
        return view;
    }


    private void setListener() {
        myGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Index 3 of the recent-record grid is not looked up in data_last_three; it
                // broadcasts the changepage action instead. Positions 0 to 2 open the auction area
                // for the matching data_last_three entry.
                if (position == 3) {
                    Intent intent = new Intent();
                    intent.setAction("com.bradano.user.changepage");
                    intent.putExtra("position", 3);
                    // The broadcast carries only the position extra, and whatever receiver is
                    // registered for this action decides the outcome.
                    getContext().sendBroadcast(intent);
                } else {
                    Intent intent = new Intent(getActivity(), IndexAuctionAreaActivity.class);
                    intent.putExtra("id", indexModel.data_last_three.get(position).getId());
                    startActivity(intent);
                }
            }
        });

        // This listener replaces the one attached through the injection annotation. A tap on this
        // image therefore opens SecondActivity instead of reaching onclick.
        iv_custom_made.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), SecondActivity.class);
                startActivity(intent);
            }
        });

        scrollview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Pull-down reruns the full home request. The model answers through the call*
                // methods, and callIndexClose stops the spinner.
                indexModel.getIndexData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {

            }
        });
    }

    public void init() {
        // imagepagerview高度
        LinearLayout.LayoutParams mLayoutParams = (LinearLayout.LayoutParams) imagepagerview.getLayoutParams();
        // The banner height is a third of the screen width; for example, a 1080 px wide screen
        // gives 360 px. The cast requires the banner's parent to be a LinearLayout.
        mLayoutParams.height = BaseApplication.screenWidth / 3;
        imagepagerview.setLayoutParams(mLayoutParams);

        iv_imgs = new ImageView[]{img1, img2, img3};
        tv_tille = new TextView[]{item_text1, item_text3, item_text5};
        tv_decs = new TextView[]{item_text2, item_text4, item_text6};
        //精品鉴赏gridview
        List<String> data = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            data.add("");
        }
        index_gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), GoodsDetailActivity.class);
                // The position indexes the model's recomGoodsAdapter, which callRecomGoodsZ
                // attaches to this grid, so both hold the same rows.
                intent.putExtra("goods_id", indexModel.recomGoodsAdapter.getItem(position).getGoods_id());
                startActivity(intent);
            }
        });

        // A single-span horizontal staggered layout lays the flash-sale items out as one scrolling
        // row.
        index_recyclerView2.setLayoutManager(new MyStaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL));

    }


    public void onclick(View view) {
        switch (view.getId()) {
            case R.id.search:
                Intent intent = new Intent(getActivity(), SearchActivity.class);
                startActivity(intent);
                break;
            case R.id.linear1:
                clickAuction(0);
                break;
            case R.id.linear2:
                clickAuction(1);
                break;
            case R.id.linear3:
                clickAuction(2);
                break;

            case R.id.linearLayout_raise:
                ((MainActivity) getActivity()).chooseFragment(2);
                break;

            case R.id.linearLayout_carpenter:
                Intent intent_carpenter = new Intent(getActivity(), CarpenterActivity.class);
                startActivity(intent_carpenter);
                break;
        }
    }

    /**
     * Opens the auction area for the data_total entry at the given position; linear1, linear2 and
     * linear3 pass 0, 1 and 2. Until the model has set data_total, the tap is ignored.
     */
    public void clickAuction(int position) {
        if (indexModel.data_total != null) {
            String id = indexModel.data_total.get(position).getId();
            Intent intent_auction = new Intent(getActivity(), IndexAuctionAreaActivity.class);
            intent_auction.putExtra("id", id);
            startActivity(intent_auction);

        }
    }

    @Override
    public void loadData() {

    }

    /**
     * 获取首页数据
     *
     * @param specialList
     */
    @Override
    public void callSpecialList(List<SpecialList> specialList, IndexRecyclerAdapter1 lastRecordAdapter) {
        // Fills the three slots in order; with fewer than three entries the rest keep their
        // layout defaults.
        for (int i = 0; i < iv_imgs.length && i < specialList.size(); i++) {
            tv_tille[i].setText(specialList.get(i).getSpecial());
            tv_decs[i].setText(specialList.get(i).getDesc());
            ImageUtil.loadImage(specialList.get(i).getRec_img(), iv_imgs[i], false);
        }

        //region 上次竞拍 最近记录
        myGridView.setAdapter(lastRecordAdapter);
        //endregion
    }

    /**
     * 获取首页banner图
     */
    @Override
    public void callImagePager(List<String> data, final List<String> data_id) {
        //1.初始化ImagePagerView
        imagepagerview.setData(data, R.mipmap.ic_default_img, 300, 100);
        //2.设置点击事件
        imagepagerview.setListener(new ImagePagerView.ItemClick() {
            @Override
            public void itemClick(String id) {
                //1.1跳转界面
                Intent intent = new Intent(getContext(), WebViewActivity.class);
                // The string handed back by the pager's callback is forwarded unchanged as the url
                // extra for WebViewActivity.
                intent.putExtra("url", id);
                startActivity(intent);
            }
        }, data_id);
    }

    /**
     * 秒秒秒杀记录
     *
     * @param adapter2
     */
    @Override
    public void callMiaoSha(IndexRecyclerViewAdapter2 adapter2) {
        index_recyclerView2.addItemDecoration(new DividerGridItemDecoration(getActivity()));
        // firstMiaoSha limits the adapter, click listener and overscroll setup to the first call.
        // Adapters passed on later refreshes are not attached. The item decoration is added on
        // every call.
        if (firstMiaoSha) {
            firstMiaoSha = false;
            // Clearing first detaches any adapter the row already held before the new one is set.
            index_recyclerView2.setAdapter(null);
            index_recyclerView2.setAdapter(adapter2);
            // -- 秒杀子项点击事件
            adapter2.setOnItemClickListener(new OnRecyclerViewItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    Intent intent = new Intent(getContext(), MSGoodsDetailActivity.class);
                    // The position indexes adapter2's data.
                    intent.putExtra("goods_id", adapter2.getmDatas().get(position).getGoods_id());
                    startActivity(intent);
                }
            });

            // -- 秒杀超滚动
            IOverScrollDecor overScrollDecor = OverScrollDecoratorHelper.setUpOverScroll(index_recyclerView2, OverScrollDecoratorHelper.ORIENTATION_HORIZONTAL);
            overScrollDecor.setOverScrollUpdateListener(new IOverScrollUpdateListener() {
                @Override
                public void onOverScrollUpdate(IOverScrollDecor decor, int state, float offset) {
                    // The latest offset is kept for the state listener. The load-more icon is
                    // shifted by the same amount so it follows the drag.
                    loadMoreOffset = offset;
                    iv_miaoshaLoadMore.setTranslationX(offset);
                }
            });
            overScrollDecor.setOverScrollStateListener(new IOverScrollStateListener() {
                @Override
                public void onOverScrollStateChange(IOverScrollDecor decor, int oldState, int newState) {
                    // perc is positive only when the offset is below -115, meaning the row was
                    // dragged more than 115 px toward its end side. With an offset of -150, perc
                    // is 35 and the flash-sale list opens on bounce-back. With -80, perc is -35
                    // and nothing happens. The state check limits this to a release from an
                    // end-side drag.
                    float loadMorePerc = -115;
                    float perc = loadMorePerc - loadMoreOffset;
                    if (newState == IOverScrollState.STATE_BOUNCE_BACK && oldState == IOverScrollState.STATE_DRAG_END_SIDE && perc > 0) {
                        Intent intent = new Intent(getContext(), MSListGoodsActivity.class);
                        startActivity(intent);
                    }
                }
            });
        }
    }


    /**
     * 获取首页匠人普数据
     *
     * @param famous_man
     */
    @Override
    public void callFamous(Index.FamousManBean famous_man) {
        // Fills the carpenter card with the image, the author name after the fixed label, and the
        // description.
        ImageUtil.loadImage(famous_man.getFile_url(), index_carpenter_img, false);
        index_carpenter_tv1.setText("【匠人普】" + famous_man.getAuthor());
        index_carpenter_tv2.setText(famous_man.getDescription());
    }

    /**
     * 获取首页正在众筹数据
     */
    @Override
    public void callGroupList(Index.GroupListBean group_list) {
        // -- 获取到的图片显示
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) index_raise_img.getLayoutParams();

        // The image is widened to the full screen width before loading; the cast requires a
        // FrameLayout parent.
        layoutParams.width = BaseApplication.screenWidth;
        index_raise_img.setLayoutParams(layoutParams);

        Utils.Log("----------------------众筹图片 ： http://shop.example/"
                + (group_list != null ? group_list.getSpecial_img() : null));
        // The raise block and its caption are hidden when group_list is null or its sort or
        // special image is empty. Otherwise they are shown again, so a later refresh can bring
        // them back.
        if (group_list == null || TextUtils.isEmpty(group_list.getSort()) || TextUtils.isEmpty(group_list.getSpecial_img())) {
            linearLayout_raise.setVisibility(View.GONE);
            index_raise_text.setVisibility(View.GONE);
        } else {
            linearLayout_raise.setVisibility(View.VISIBLE);
            index_raise_text.setVisibility(View.VISIBLE);
            // The caption is the fixed crowdfunding label followed by the special's name.
            index_raise_text.setText("【正在众筹】" + group_list.getSpecial());
            ImageUtil.loadImage(group_list.getSpecial_img(), index_raise_img, false);
        }
    }

    /**
     * 获取首页推荐数据
     */
    @Override
    public void callRecomGoodsZ(MallGridView2Adapter recomGoodsAdapter) {
        //region 精品鉴赏
        index_gridView.setAdapter(recomGoodsAdapter);
        //endregion
    }

    /**
     * 获取首页定制数据
     */
    @Override
    public void callCustomMade(String imgCustomImg) {
        // -- 获取到的图片显示
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) iv_custom_made.getLayoutParams();

        // The image gets the full screen width before it loads; the cast requires a LinearLayout
        // parent.
        layoutParams.width = BaseApplication.screenWidth;
        iv_custom_made.setLayoutParams(layoutParams);
        ImageUtil.loadImage(imgCustomImg, iv_custom_made, false);

    }

    /**
     * 下拉上拉完成后关闭
     */
    @Override
    public void callIndexClose() {
        // The spinner is completed only while a refresh is in progress, so the first load, which
        // was not started by a pull, leaves the view untouched.
        if (scrollview.isRefreshing()) {
            scrollview.onRefreshComplete();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the banner pager's timer along with the fragment.
        imagepagerview.setTimerStop();
    }

    /**
     * Last overscroll offset of the flash-sale row. It is written by the update listener and read
     * by the state listener.
     */
    private float loadMoreOffset;
    /**
     * Stays true until the first callMiaoSha call attaches the flash-sale adapter and listeners.
     */
    public boolean firstMiaoSha = true;
}
