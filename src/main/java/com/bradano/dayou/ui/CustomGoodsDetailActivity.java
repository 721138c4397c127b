/*
 * Shows one product, picked by the "goods_id" intent extra, and lets the user collect it, share
 * it, add it to the cart or buy it. onCreate builds a GoodsDetailModel with this activity as its
 * callback target and sends the first requests. The model answers through the call* methods, which
 * fill the views. Later user actions go back through the model and return through further
 * callbacks. One RaisePopWin is shared by cart and buy, and its type, set just before it is shown,
 * decides what callBuySuccess does next. The header video is released on pause and gets the first
 * chance at the back key.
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

public class CustomGoodsDetailActivity extends BaseActivity implements GoodsDetailModel.CallGoodsDetail, RaisePopWin.CallRaisePopWin{

    @ViewInject(id = R.id.pv_goods)
    PicOrVideoView pv_goods;
    @ViewInject(id = R.id.title)
    TextView title;

    @ViewInject(id = R.id.gridview)
    MyGridView gridview;
    @ViewInject(id = R.id.tv_goods_name)
    TextView tv_goods_name;
    @ViewInject(id = R.id.tv_price)
    TextView tv_price;
    @ViewInject(id = R.id.webView)
    WebView webView;
    @ViewInject(id = R.id.tv_goods_list)
    TextView tv_goods_list;

    @ViewInject(id = R.id.lienar_bottom)
    LinearLayout lienar_bottom;
    @ViewInject(id = R.id.tv_add_shop_car, click = "onclick")
    TextView tv_add_shop_car;
    @ViewInject(id = R.id.tv_buy, click = "onclick")
    TextView tv_buy;

    @ViewInject(id = R.id.relative_tool)
    RelativeLayout relative_tool;
    @ViewInject(click = "onclick", id = R.id.back)
    ImageView back;
    @ViewInject(id = R.id.red_dot)
    TextView tv_cart_count;
    @ViewInject(click = "onclick", id = R.id.iv_shop_car)
    ImageView iv_shop_car;
    @ViewInject(click = "onclick", id = R.id.iv_collect)
    ImageView iv_collect;
    @ViewInject(click = "onclick", id = R.id.share)
    ImageView iv_share;
    @ViewInject(id = R.id.scrollview)
    ScrollView scrollview;
    /**
     * Read once in onCreate and reused by every request here, including collect, share and cart or
     * buy; a missing extra leaves it null.
     */
    String goods_id;
    GoodsDetailModel goodsDetailModel;
    /**
     * Created on the first cart or buy tap with the GoodsDetail present at that moment; later
     * detail reloads in callCollectSuccess do not rebuild it.
     */
    RaisePopWin raisePopWin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_goods_detail);
        goods_id = getIntent().getStringExtra("goods_id");
        // The model reports back to this activity; init's grid listener reads
        // goodsDetailModel.same_goods when clicked, so the model must exist first.
        goodsDetailModel = new GoodsDetailModel(this);
        init();
        // Detail, description URL and cart count are requested separately, and each is handled by
        // its own callback below.
        goodsDetailModel.getGoodsDetail(goods_id);
        goodsDetailModel.getGoodsDesc(goods_id);
        goodsDetailModel.getCartCount();
    }

    @Override
    public void loadData() {

    }

    @Override
    public void init() {
        title.setText("商品详情");
        webView.setWebViewClient(new MyWebViewClient());
        // JavaScript is enabled for the description page loaded in callGetGoodsDesc, and the
        // default font size is raised to 36.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDefaultFontSize(36);
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tapped similar product reopens this same activity for that product, and the
                // current one finishes so back does not step through every product viewed;
                // position indexes same_goods, whose order must match the grid adapter's.
                Intent intent = new Intent(CustomGoodsDetailActivity.this, CustomGoodsDetailActivity.class);
                intent.putExtra("goods_id", goodsDetailModel.same_goods.get(position).getGoods_id());
                startActivity(intent);
                finish();
            }
        });
    }


    @Override
    public void onBackPressed() {
        pv_goods.getVideoview();
        // backPress() returns true when the player handled the key itself, and then the activity
        // stays open.
        if (JCVideoPlayerStandard.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        pv_goods.getVideoview();
        // Stops any playing video whenever the activity leaves the foreground, including when the
        // cart or order screen is opened from here.
        JCVideoPlayerStandard.releaseAllVideos();
    }        // 在Activity返回桌面时执行

    public void onclick(View v) {
        // Only the cart icon sets intent; the other cases act directly, and the single start at
        // the end launches it.
        Intent intent = null;
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.iv_shop_car:
                intent = new Intent(this, MyShopCarActivity.class);
                break;
            case R.id.iv_collect:
                if (goodsDetailModel.goodsDetail != null) {
                    // Is_collet 0 means not yet collected (white tint in callGetGoodsDetail), so a
                    // tap collects on 0 and uncollects otherwise; callCollectSuccess then
                    // refetches the detail to repaint the icon.
                    if (goodsDetailModel.goodsDetail.getIs_collet() == 0) {
                        goodsDetailModel.collectGoods(goods_id, true);
                    } else {
                        goodsDetailModel.collectGoods(goods_id, false);
                    }
                }
                break;
            case R.id.tv_add_shop_car:
                // Taps are ignored until the detail has arrived, so no popup is built without it.
                if (goodsDetailModel.goodsDetail == null) {
                    break;
                }
                if (raisePopWin == null) {
                    raisePopWin = new RaisePopWin(context, goodsDetailModel.goodsDetail);
                }
                // The type is rewritten on every show because the popup is shared; callBuySuccess
                // reads it back, "2" for cart and "1" for buy.
                raisePopWin.setType("2");
                raisePopWin.showAtLocation((View) findViewById(R.id.linear), Gravity.BOTTOM, 0, 0);
                break;
            case R.id.tv_buy:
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
            case R.id.share:
                goodsDetailModel.getShare(goods_id);
                break;
            default:
                break;
        }
        if (intent != null) {
            startActivity(intent);
        }
    }

    @Override
    public void callGetGoodsDetail(MallGridView2Adapter mallGridView2Adapter, List<String> image_url, GoodsDetail goodsDetail) {
        // A null adapter means there are no similar goods, so their header is hidden.
        if (mallGridView2Adapter != null) {
            gridview.setAdapter(mallGridView2Adapter);
            tv_goods_list.setVisibility(View.VISIBLE);
        } else {
            tv_goods_list.setVisibility(View.GONE);
        }
        tv_goods_name.setText(goodsDetail.getGoods_name());
        tv_price.setText(goodsDetail.getShop_price());
        // White when not collected, red when collected; this reruns after each toggle because
        // callCollectSuccess refetches the detail.
        if (goodsDetail.getIs_collet() == 0) {
            iv_collect.setColorFilter(ContextCompat.getColor(this, R.color.white));
        } else {
            iv_collect.setColorFilter(ContextCompat.getColor(this, R.color.red));
        }
        // PicOrVideoView gets both the file and its type, so it can show either a picture or a
        // video.
        pv_goods.setData(goodsDetail.getDetail_file(),goodsDetail.getFile_type());
    }

    @Override
    public void callGetGoodsDesc(String msg) {
        // The description arrives as a URL to load, not as HTML.
        webView.loadUrl(msg);
    }

    @Override
    public void callCollectSuccess() {
        goodsDetailModel.getGoodsDetail(goods_id);
    }

    @Override
    public void callBuySuccess(String id) {
        // Reached after a popup submit, so raisePopWin is set; type "2" only refreshes the cart
        // badge, and any other type sends the returned id to FillOrderActivity as "rec_id" to
        // start checkout.
        if (raisePopWin.getType().equals("2")) {
            goodsDetailModel.getCartCount();
        } else {
            Intent intent = new Intent(this, FillOrderActivity.class);
            intent.putExtra("rec_id", id);
            startActivity(intent);
        }
    }

    @Override
    public void callCartCount(String count) {
        // "0" hides the badge, and any other count is shown as the string received.
        if (!count.equals("0")) {
            tv_cart_count.setText(count);
            tv_cart_count.setVisibility(View.VISIBLE);
        } else {
            tv_cart_count.setVisibility(View.GONE);
        }
    }

    @Override
    public void callShareGoods(ShareGoods shareGoods) {
        UMengUtils.share(this,shareGoods.getGoods().getGoods_name(),shareGoods.getGoods().getGoods_brief(),"http://"+shareGoods.getGoods().getGoods_thumb(),"http://"+shareGoods.getGoods().getUrl());
    }


    @Override
    public void callRaisePopWin(String count, String type) {
        // The popup hands back quantity and type; the model sends the request and answers through
        // callBuySuccess.
        goodsDetailModel.addCardOrBuy(goods_id, count, type);
    }

    @Override
    public void destroyPush() {
        // Closes every activity held by ActivityManager, then starts MainActivity afresh.
        ActivityManager.getInstance().exit();
        Intent intent = new Intent(context, MainActivity.class);
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes results on to the UMeng share API so share flows started in callShareGoods can
        // finish.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
