/*
 * Shows one crowdfunding goods item and lets the user buy it. onCreate reads act_id from the
 * intent, binds the views and asks RaiseGoodsDetailModel for the detail. The model answers through
 * callGoodsDetail, which fills the prices, progress, HTML description and media, and builds the
 * quantity pop-up once. Tapping support shows that pop-up, and its callRaisePopWin passes the
 * chosen count back to the model. A successful purchase comes back through callBuySuccess, which
 * opens the order form, while the video player is released in onPause and gets first claim on the
 * back key.
 */
package com.bradano.dayou.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bradano.dayou.R;
import com.bradano.dayou.bean.personalcenter.AuctionBuy;
import com.bradano.dayou.bean.raise.RaiseGoodsDetail;
import com.bradano.dayou.model.raise.RaiseGoodsDetailModel;
import com.bradano.dayou.utils.Utils;
import com.bradano.dayou.widget.MyWebViewClient;
import com.bradano.dayou.widget.PicOrVideoView;
import com.bradano.dayou.widget.popwin.RaiseGoodsPopWin;
import com.bradano.frame.base.BaseActivity;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

/**
 * @description:众筹商品详情
 */
public class RaiseGoodsDetailActivity extends BaseActivity implements View.OnClickListener,
        RaiseGoodsDetailModel.CallRaiseGoodsDetail, RaiseGoodsPopWin.CallRaisePopWin{
    protected LinearLayout activityRaiseGoodsDetatil;
    protected ImageView back;
    protected TextView title;
    protected ImageView share;
    protected TextView itemTitle;
    protected TextView itemMoney;
    protected TextView tv;
    protected RelativeLayout relative;
    protected TextView tvRotio;
    RelativeLayout relative_tool;
    ScrollView scrollview;
    PicOrVideoView picorvideoview;
    protected LinearLayout linear;
    protected ImageView collect;
    protected TextView support;
    ProgressBar progressbar;
    protected TextView tv_shop_price;
    TextView tv_rotio;
    WebView webView;

    /**
     * Taken from the launching intent and used both to load the detail and to place the purchase,
     * so both requests refer to the same activity.
     */
    String act_id;
    RaiseGoodsDetailModel raiseGoodsDetailModel;
    /**
     * Stays null until the first detail arrives, so the support button has nothing to show before
     * then.
     */
    RaiseGoodsPopWin raisePopWin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_raise_goods_detatil);
        act_id=getIntent().getStringExtra("act_id");
        raiseGoodsDetailModel=new RaiseGoodsDetailModel(this);
        // Views are bound before the request starts so the callback can write into them.
        init();
        raiseGoodsDetailModel.getGoodsDetail(act_id);
    }

    @Override
    public void init() {
        relative_tool = findViewById(R.id.relative_tool);
        scrollview = findViewById(R.id.scrollview);
        picorvideoview = findViewById(R.id.picorvideoview);
        progressbar = findViewById(R.id.progressbar);
        tv_shop_price = findViewById(R.id.tv_shop_price);
        // tv_rotio and tvRotio are both bound to R.id.tv_rotio, so they refer to the same view.
        tv_rotio = findViewById(R.id.tv_rotio);
        webView = findViewById(R.id.webView);

        back = findViewById(R.id.back);
        back.setOnClickListener(this);
        title = findViewById(R.id.title);
        share = findViewById(R.id.share);
        share.setOnClickListener(this);

        itemTitle = findViewById(R.id.item_title);
        itemMoney = findViewById(R.id.item_money);
        tv = findViewById(R.id.tv);

        relative = findViewById(R.id.relative);

        tvRotio = findViewById(R.id.tv_rotio);
        linear = findViewById(R.id.linear);
        collect = findViewById(R.id.collect);
        support = findViewById(R.id.support);
        support.setOnClickListener(this);

        activityRaiseGoodsDetatil = findViewById(R.id.activity_raise_goods_detatil);
        back = findViewById(R.id.back);
        back.setOnClickListener(this);
        title = findViewById(R.id.title);
        share = findViewById(R.id.share);
        share.setOnClickListener(this);

        itemTitle = findViewById(R.id.item_title);
        itemMoney = findViewById(R.id.item_money);
        tvRotio = findViewById(R.id.tv_rotio);
        collect = findViewById(R.id.collect);
        support = findViewById(R.id.support);


        title.setText("众筹商品详情");
        webView.setWebViewClient(new MyWebViewClient());
        // Script is enabled for the HTML goods description loaded in callGoodsDetail.
        webView.getSettings().setJavaScriptEnabled(true);
    }

    @Override
    public void loadData() {
    }

    @Override
    public void onClick(View v) {
        if(v.getId()==R.id.back){
            finish();
        }else if(v.getId()==R.id.share){
        }else if(v.getId()==R.id.support){
            if(raisePopWin!=null){
                // Anchored at the bottom of the root layout with no offset.
                raisePopWin.showAtLocation((View) findViewById(R.id.activity_raise_goods_detatil),Gravity.BOTTOM, 0, 0);
            }
        }
    }
    @Override
    public void onBackPressed() {
        picorvideoview.getVideoview();
        // The player's backPress returns true when it consumed the key itself, such as when
        // leaving full screen; only otherwise does the activity handle back.
        if (!JCVideoPlayerStandard.backPress()) {
            super.onBackPressed();
        }
    }
    @Override
    protected void onPause() {
        super.onPause();
        picorvideoview.getVideoview();
        // Stops every player when the screen leaves the foreground so playback does not continue
        // behind other screens.
        JCVideoPlayerStandard.releaseAllVideos();
    }
    @Override
    public void callGoodsDetail(RaiseGoodsDetail raiseGoodsDetail) {
        webView.loadDataWithBaseURL("about：blank", raiseGoodsDetail.getGroup_buy().getGoods_desc(), "text/html", "utf-8", "");
        // Concatenating with an empty string turns trans_price into a String before it is passed
        // to Utils.getMoney.
        itemMoney.setText(Utils.getMoney("" + raiseGoodsDetail.getGroup_buy().getTrans_price()));
        tv_shop_price.setText(Utils.getMoney(raiseGoodsDetail.getGroup_buy().getShop_price()));
        Utils.setTextLine(tv_shop_price);
        // A null or empty buy_lv leaves the ratio text and progress bar as they were.
        if(!TextUtils.isEmpty(raiseGoodsDetail.getGroup_buy().getBuy_lv())){
            tv_rotio.setText(raiseGoodsDetail.getGroup_buy().getBuy_lv());
            // buy_lv arrives like "45%". The '%' is removed and the rest is cut to a whole
            // number, e.g. "45%" gives progress 45 and "45.5%" gives 45.
            progressbar.setProgress((int) Double.parseDouble(raiseGoodsDetail.getGroup_buy().getBuy_lv().replaceAll("%","")));
        }
        // The pop-up is built from the first detail only; later detail callbacks reuse it with
        // that first group_buy.
        if(raisePopWin==null){
            raisePopWin=new RaiseGoodsPopWin(context,raiseGoodsDetail.getGroup_buy());
        }

        picorvideoview.setData(raiseGoodsDetail.getGroup_buy().getDetail_file(),raiseGoodsDetail.getGroup_buy().getFile_type());
    }

    @Override
    public void callBuySuccess(AuctionBuy auctionBuy) {
        // Runs after the purchase request succeeds; four values from the result are handed to
        // FillOrderActivity, with flow_type turned into a String.
        Intent intent=new Intent(context,FillOrderActivity.class);
        intent.putExtra("rec_id",auctionBuy.getRec_id());
        intent.putExtra("flow_type",auctionBuy.getFlow_type()+"");
        intent.putExtra("extension_code",auctionBuy.getExtension_code());
        intent.putExtra("extension_id",auctionBuy.getExtension_id());
        startActivity(intent);
    }

    @Override
    public void callRaisePopWin(String count) {
        // The count comes from the pop-up and act_id from the intent that opened this screen.
        raiseGoodsDetailModel.bugGoods(act_id,count);
    }
}
