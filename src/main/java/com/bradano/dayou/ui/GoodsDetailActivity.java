/*
 * Shows one product's detail page and handles favouriting, adding to cart, buying and sharing it.
 * onCreate reads goods_id from the intent and creates a GoodsDetailModel with this activity as its
 * callback. It then requests the detail, the description and the cart count, and the model reports
 * back through the call* methods, which fill the views. The model's goodsDetail field is shared
 * state: the click handler reads it to choose the favourite action and ignores cart or buy taps
 * until it is set. One RaisePopWin serves both add-to-cart (type "2") and buy-now (type "1"). Its
 * choice goes through callRaisePopWin to the model, and callBuySuccess reads the popup's type to
 * decide what happens next.
 */
package com.bradano.dayou.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bradano.dayou.R;
import com.bradano.dayou.adapter.MallGridView2Adapter;
import com.bradano.dayou.bean.mall.GoodsDetail;
import com.bradano.dayou.bean.mall.ShareGoods;
import com.bradano.dayou.model.mall.GoodsDetailModel;
import com.bradano.dayou.utils.ImageUtil;
import com.bradano.dayou.utils.UMengUtils;
import com.bradano.dayou.widget.MyGridView;
import com.bradano.dayou.widget.MyWebViewClient;
import com.bradano.dayou.widget.PicOrVideoView;
import com.bradano.dayou.widget.popwin.RaisePopWin;
import com.bradano.frame.base.ActivityManager;
import com.bradano.frame.base.BaseActivity;
import com.umeng.socialize.UMShareAPI;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.util.List;

import net.tsz.afinal.annotation.view.ViewInject;

/**
 * 商品详情
 */
public class GoodsDetailActivity extends BaseActivity implements GoodsDetailModel.CallGoodsDetail, RaisePopWin.CallRaisePopWin {
    @ViewInject(id = R.id.webView)
    WebView webView;
    @ViewInject(id = R.id.gridview)
    MyGridView gridview;
    @ViewInject(id = R.id.tv_goods_list)
    TextView tv_goods_list;
    @ViewInject(id = R.id.tv_goods_name)
    TextView tv_goods_name;
    @ViewInject(id = R.id.tv_price)
    TextView tv_price;
    @ViewInject(id = R.id.iv_one)
    ImageView iv_one;
    @ViewInject(id = R.id.iv_two)
    ImageView iv_two;
    @ViewInject(id = R.id.iv_three)
    ImageView iv_three;
    @ViewInject(id = R.id.pv_goods)
    PicOrVideoView pv_goods;
    @ViewInject(id = R.id.scrollview)
    ScrollView scrollview;
    /**
     * Cart badge: callCartCount hides it when the count is "0" and otherwise shows the count text.
     */
    @ViewInject(id = R.id.red_dot)
    TextView tv_cart_count;//购物车数量

    @ViewInject(id = R.id.relative_tool)
    RelativeLayout relative_tool;

    @ViewInject(click = "onclick", id = R.id.share)
    ImageView iv_share;//分享
    @ViewInject(click = "onclick", id = R.id.back)
    ImageView back;
    @ViewInject(click = "onclick", id = R.id.iv_collect)
    ImageView iv_collect;//收藏
    @ViewInject(click = "onclick", id = R.id.iv_shop_car)
    ImageView iv_shop_car;//购物车
    @ViewInject(click = "onclick", id = R.id.tv_add_shop_car)
    TextView tv_add_shop_car;//加入购物车
    @ViewInject(click = "onclick", id = R.id.tv_buy)
    TextView tv_buy;//立即购买

    @ViewInject(id = R.id.title)
    TextView title;
    @ViewInject(id = R.id.lienar_bottom)
    LinearLayout lienar_bottom;

    /**
     * Created in onCreate; besides running requests it holds goodsDetail and same_goods, which the
     * click handlers read directly.
     */
    GoodsDetailModel goodsDetailModel;
    /**
     * Taken from the "goods_id" extra and sent with every detail, description, collect, share and
     * cart request.
     */
    String goods_id;

    /**
     * Built on the first add-to-cart or buy tap with the goodsDetail present at that moment, then
     * reused for later taps.
     */
    RaisePopWin raisePopWin;//弹出框

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_detail);

        goods_id = getIntent().getStringExtra("goods_id");
        goodsDetailModel = new GoodsDetailModel(this);
        // init runs before the three requests so the WebView client and the grid listener are
        // already set up when results come back.
        init();
        goodsDetailModel.getGoodsDetail(goods_id);
        goodsDetailModel.getGoodsDesc(goods_id);
        goodsDetailModel.getCartCount();//获取购物车数量

    }

    @Override
    public void init() {
        title.setText("商品详情");
        webView.setWebViewClient(new MyWebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);//设置支持javascript
        // Sets the WebView's default font size to 36.
        webView.getSettings().setDefaultFontSize(36);

        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The position indexes same_goods, so the grid adapter must list items in the same
                // order as that list.
                Intent intent = new Intent(GoodsDetailActivity.this, GoodsDetailActivity.class);
                intent.putExtra("goods_id", goodsDetailModel.same_goods.get(position).getGoods_id());
                startActivity(intent);
                // The current page finishes after it starts the similar item's page, so moving
                // between similar goods replaces this screen instead of stacking screens.
                finish();
            }
        });
    }

    /**
     * 只处理全屏状态下back键事件
     */
    @Override
    public void onBackPressed() {
        pv_goods.getVideoview();
        // JCVideoPlayerStandard.backPress() returns true when the player itself handled the key,
        // for example by leaving fullscreen; only otherwise does the activity handle back
        // normally.
        if (!JCVideoPlayerStandard.backPress()) {
            super.onBackPressed();
        }
    }

    /**
     * 处理在暂停事件,把视频资源给释放掉.
     */
    @Override
    protected void onPause() {
        super.onPause();
        pv_goods.getVideoview();
        // Releases every player so playback stops whenever this screen leaves the foreground.
        JCVideoPlayerStandard.releaseAllVideos();
    }

    /**
     * 设置点击事件
     *
     * @param view
     */
    public void onclick(View view) {
        // Only the cart-icon case sets intent; the other cases act in place, and the null check
        // after the switch skips startActivity for them.
        Intent intent = null;
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.iv_shop_car://跳转购物车
                intent = new Intent(this, MyShopCarActivity.class);
                break;
            case R.id.iv_collect://添加商品到收藏
                if (goodsDetailModel.goodsDetail != null) {
                    // is_collet 0 means not yet favourited, so collectGoods gets true to add it;
                    // any other value passes false to remove it. Nothing happens before the detail
                    // has loaded.
                    if (goodsDetailModel.goodsDetail.getIs_collet() == 0) {
                        goodsDetailModel.collectGoods(goods_id, true);
                    } else {
                        goodsDetailModel.collectGoods(goods_id, false);
                    }
                }
                break;
            case R.id.tv_add_shop_car://加入购物车
                // Taps are ignored until the detail has arrived, so no popup is built without it.
                if (goodsDetailModel.goodsDetail == null) {
                    break;
                }
                if (raisePopWin == null) {
                    raisePopWin = new RaisePopWin(context, goodsDetailModel.goodsDetail);
                }

                // The type must be set before showing, because callBuySuccess later reads it back;
                // the button the user tapped last decides what happens after the request.
                raisePopWin.setType("2");
                raisePopWin.showAtLocation((View) findViewById(R.id.linear), Gravity.BOTTOM, 0, 0);
                break;
            case R.id.tv_buy://立即购买
                // Taps are ignored until the detail has arrived, so no popup is built without it.
                if (goodsDetailModel.goodsDetail == null) {
                    break;
                }
                if (raisePopWin == null) {
                    raisePopWin = new RaisePopWin(context, goodsDetailModel.goodsDetail);
                }
                raisePopWin.setType("1");
                raisePopWin.showAtLocation((View) findViewById(R.id.linear), Gravity.BOTTOM, 0, 0);
                break;
            case R.id.share://分享商品
                // The share data comes back through callShareGoods, which starts the share sheet.
                goodsDetailModel.getShare(goods_id);
                break;
        }

        if (intent != null) {
            startActivity(intent);
        }

    }

    /**
     * 页面刷新
     */
    @Override
    public void loadData() {

    }

    /**
     * 获取商品详情
     *
     * @param mallGridView2Adapter
     * @param image_url
     * @param goodsDetail
     */
    @Override
    public void callGetGoodsDetail(MallGridView2Adapter mallGridView2Adapter, List<String> image_url, GoodsDetail goodsDetail) {
        // A null adapter hides the tv_goods_list heading and leaves the grid's current adapter in
        // place.
        if (mallGridView2Adapter != null) {
            gridview.setAdapter(mallGridView2Adapter);
            tv_goods_list.setVisibility(View.VISIBLE);
        } else {
            tv_goods_list.setVisibility(View.GONE);
        }

        //商品名
        tv_goods_name.setText(goodsDetail.getGoods_name());
        //商品价格
        tv_price.setText(goodsDetail.getShop_price());

        //收藏状态
        if (goodsDetail.getIs_collet() == 0) {
            // A white tint means not favourited (is_collet 0); red means favourited. The tint is
            // refreshed each time callCollectSuccess reloads the detail.
            iv_collect.setColorFilter(ContextCompat.getColor(this, R.color.white));
        } else {
            iv_collect.setColorFilter(ContextCompat.getColor(this, R.color.red));
        }

        // Passes the detail file and its file type together to pv_goods; both come from the same
        // response.
        pv_goods.setData(goodsDetail.getDetail_file(), goodsDetail.getFile_type());

        // Fills three fixed image slots, each loaded at 200×200.
        ImageUtil.loadImage(goodsDetail.getOne_picture(), iv_one, false, 200, 200);
        ImageUtil.loadImage(goodsDetail.getTwo_picture(), iv_two, false, 200, 200);
        ImageUtil.loadImage(goodsDetail.getThree_picture(), iv_three, false, 200, 200);

    }

    /**
     * 获取商品描述
     *
     * @param msg
     */
    @Override
    public void callGetGoodsDesc(String msg) {
        //详情描述
        webView.loadUrl(msg);
    }

    @Override
    public void callCollectSuccess() {
        // Reloads the whole detail so the new is_collet value reaches both the tint and the click
        // handler's add/remove choice.
        goodsDetailModel.getGoodsDetail(goods_id);
    }

    @Override
    public void callBuySuccess(String rec_id) {
        // Type "2" (add to cart) only refreshes the badge count. Any other type, such as "1" (buy
        // now), opens FillOrderActivity with the returned rec_id. callRaisePopWin is the only
        // caller of addCardOrBuy here, so the popup already exists when this runs.
        if (raisePopWin.getType().equals("2")) {//加入购物车
            goodsDetailModel.getCartCount();//获取购物车数量
        } else {//立即购买
            Intent intent = new Intent(this, FillOrderActivity.class);
            intent.putExtra("rec_id", rec_id);
            startActivity(intent);
        }
    }

    @Override
    public void callCartCount(String count) {
        // The comparison is on strings: "0" hides the badge, and any other value, such as "3", is
        // shown as it is.
        if (!count.equals("0")) {
            tv_cart_count.setText(count);
            tv_cart_count.setVisibility(View.VISIBLE);
        } else {
            tv_cart_count.setVisibility(View.GONE);
        }
    }

    @Override
    public void callShareGoods(ShareGoods shareGoods) {
        UMengUtils.share(this, shareGoods.getGoods().getGoods_name(), shareGoods.getGoods().getGoods_brief(),
                "http://" + shareGoods.getGoods().getGoods_thumb()
                , "http://" + shareGoods.getGoods().getUrl());
    }

    /**
     * 加入购物车或自行购买
     *
     * @param num
     * @param type
     */
    @Override
    public void callRaisePopWin(String num, String type) {
        // Sends the quantity and type chosen in the popup, together with goods_id; the result
        // comes back through callBuySuccess.
        goodsDetailModel.addCardOrBuy(goods_id, num, type);
    }

    @Override
    public void destroyPush() {
        // Calls ActivityManager's exit and then starts MainActivity.
        ActivityManager.getInstance().exit();
        Intent intent = new Intent(context, MainActivity.class);
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the result on to UMShareAPI so the share SDK gets the callbacks from the share
        // flow that callShareGoods started.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
