/*
 * Shows one auction lot, given by the "id" intent extra, and handles bidding and buying it at the
 * fixed price. AuctionDetailModel fetches the detail and calls callAuctionView, which fills the
 * prices, info rows, pictures, bid log, recommended goods and countdown. The bid popup sends the
 * entered price back through callAuction, which either places a bid or buys at the fixed price. A
 * successful bid triggers callAuctionSuccess, which reloads the detail, and a fixed-price purchase
 * goes through callOnePrice to the order form. The methods share the model's auctionDetail, which
 * must have loaded before a bid can be entered.
 */
package com.bradano.dayou.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bradano.dayou.R;
import com.bradano.dayou.adapter.MallGridView2Adapter;
import com.bradano.dayou.adapter.RecordAdapter;
import com.bradano.dayou.bean.index.AuctionDetail;
import com.bradano.dayou.bean.index.OnePrice;
import com.bradano.dayou.bean.mall.Goods;
import com.bradano.dayou.model.index.AuctionDetailModel;
import com.bradano.dayou.utils.ImageUtil;
import com.bradano.dayou.utils.Utils;
import com.bradano.dayou.widget.MyGridView;
import com.bradano.dayou.widget.MyListView;
import com.bradano.dayou.widget.MyWebViewClient;
import com.bradano.dayou.widget.PicOrVideoView;
import com.bradano.dayou.widget.TimeTextView;
import com.bradano.dayou.widget.popwin.AuctionPopWin;
import com.bradano.frame.base.BaseActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import net.tsz.afinal.annotation.view.ViewInject;

public class AuctionDetailActivity extends BaseActivity implements AuctionDetailModel.CallAuctionDetail,
        AuctionPopWin.CallAuctionWin {
    @ViewInject(click = "onclick", id = R.id.back)
    ImageView back;
    @ViewInject(id = R.id.title)
    TextView title;
    @ViewInject(id = R.id.tv_detail)
    TextView tv_name;
    @ViewInject(id = R.id.tv_time)
    TimeTextView tv_time;
    @ViewInject(id = R.id.current_price)
    TextView tv_current_price;
    @ViewInject(id = R.id.refer_price)
    TextView tv_refer_price;
    @ViewInject(id = R.id.gridview)
    MyGridView gridview;
    @ViewInject(id = R.id.listview)
    MyListView listview_log;
    @ViewInject(id = R.id.plus)
    TextView tv_amplitude;
    @ViewInject(id = R.id.deposit)
    TextView tv_deposit;
    @ViewInject(id = R.id.delay)
    TextView tv_delay;
    @ViewInject(id = R.id.tv_end_price)
    TextView tv_end_price;
    @ViewInject(id = R.id.point)
    TextView tv_start_price;
    @ViewInject(id = R.id.tv_remind)
    TextView tv_remind;
    @ViewInject(id = R.id.second_money)
    TextView tv_current;
    @ViewInject(click = "onclick", id = R.id.share)
    ImageView tv_share;
    @ViewInject(id = R.id.iv_one)
    ImageView iv_one;
    @ViewInject(id = R.id.iv_two)
    ImageView iv_two;
    @ViewInject(id = R.id.iv_three)
    ImageView iv_three;
    @ViewInject(id = R.id.tv_goods_detail)
    TextView tv_goods_detail;
    @ViewInject(id = R.id.tv_goods_list)
    TextView tv_goods_list;
    @ViewInject(id = R.id.webView)
    WebView webView;
    @ViewInject(click = "onclick", id = R.id.shopping)
    TextView start_money;
    @ViewInject(click = "onclick", id = R.id.tv_price)
    TextView tv_price;
    @ViewInject(id = R.id.picorvideoview)
    PicOrVideoView picorvideoview;
    @ViewInject(click = "onclick", id = R.id.refresh)
    ImageView refresh;
    @ViewInject(id = R.id.iv_qi)
    ImageView iv_qi;
    @ViewInject(id = R.id.iv_jia)
    ImageView iv_jia;
    @ViewInject(id = R.id.iv_bao)
    ImageView iv_bao;
    @ViewInject(id = R.id.iv_yan)
    ImageView iv_yan;
    @ViewInject(id = R.id.iv_yi)
    ImageView iv_yi;
    @ViewInject(id = R.id.ll_yan)
    LinearLayout ll_yan;
    @ViewInject(id = R.id.ll_qi)
    LinearLayout ll_qi;
    @ViewInject(id = R.id.ll_jia)
    LinearLayout ll_jia;
    @ViewInject(id = R.id.ll_bao)
    LinearLayout ll_bao;
    @ViewInject(id = R.id.ll_yi)
    LinearLayout ll_yi;
    @ViewInject(id = R.id.ll_cankaojia)
    LinearLayout ll_cankaojia;
    @ViewInject(id = R.id.iv_cankaojia)
    ImageView iv_cankaojia;
    /**
     * The auction id from the intent. It is reused for the first load, for refreshes, for reloads
     * after a bid and for fixed-price purchases.
     */
    String id;
    AuctionDetailModel auctionDetailModel;
    AuctionPopWin auctionPopWin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auction_detail);
        id = getIntent().getStringExtra("id");
        auctionDetailModel = new AuctionDetailModel(this);
        // init runs before the first request, so the WebView client and JavaScript setting are in
        // place before any goods description is loaded into it.
        init();
        auctionDetailModel.auctionView(id);
        setListener();
    }

    private void setListener() {
        // 商品列表
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The item is read from the adapter the model holds, the same one given to the
                // grid in callAuctionView, so positions line up with what is shown.
                Goods goods = auctionDetailModel.mallGridView2Adapter.getItem(position);
                Intent intent = new Intent(context, GoodsDetailActivity.class);
                intent.putExtra("goods_id", goods.getGoods_id());
                startActivity(intent);
            }
        });
    }

    public void onclick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.shopping://立即购买
                auctionDetailModel.onePrice(id);
                break;
            case R.id.refresh://刷新
                auctionDetailModel.auctionView(id);
                break;
            case R.id.tv_price://我要出价
                auction();
                break;
        }

    }

    /**
     * Opens the bid popup, built once and reused. It reads the model's auctionDetail, so it relies
     * on a detail load having finished. Example: current price 100 and amplitude 10 give the
     * strings "100" and "110". The third argument is true unless one_chujia equals 1.
     */
    private void auction() {
        if (auctionPopWin == null) {
            auctionPopWin = new AuctionPopWin(context, AuctionDetailActivity.this);
        }
        auctionPopWin.setStarData("" + auctionDetailModel.auctionDetail.getAuction_info().getCurrent_price(),
                "" + (auctionDetailModel.auctionDetail.getAuction_info().getCurrent_price() + auctionDetailModel.auctionDetail.getAuction_info().getAmplitude()),
                !(auctionDetailModel.auctionDetail.getAuction_info().getOne_chujia() == 1));
        // The popup is anchored at the bottom of the linear_auction view with no offset.
        auctionPopWin.showAtLocation((View) findViewById(R.id.linear_auction), Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void init() {
        title.setText("竞买商品详情");
        webView.setWebViewClient(new MyWebViewClient());
        // JavaScript is on so that the goods description HTML loaded in callAuctionView can run
        // its scripts.
        webView.getSettings().setJavaScriptEnabled(true);
        initViewParams();
        tv_share.setVisibility(View.GONE);//隐藏分享
    }

    /**
     * 设置图标大小
     */
    private void initViewParams() {
        // One LayoutParams object is set on all five icons, so they all share the same 14sp square
        // size. Changing it later for one icon would change all of them.
        ViewGroup.LayoutParams layoutParams = iv_qi.getLayoutParams();
        layoutParams.width = Utils.sp2px(AuctionDetailActivity.this, 14);
        layoutParams.height = Utils.sp2px(AuctionDetailActivity.this, 14);
        iv_qi.setLayoutParams(layoutParams);
        iv_jia.setLayoutParams(layoutParams);
        iv_bao.setLayoutParams(layoutParams);
        iv_yan.setLayoutParams(layoutParams);
        iv_yi.setLayoutParams(layoutParams);

        // The reference-price badge gets its own params, 42sp by 14sp, because it is wider than
        // the square icons.
        ViewGroup.LayoutParams layoutParams1 = iv_cankaojia.getLayoutParams();
        layoutParams1.width = Utils.sp2px(AuctionDetailActivity.this, 42);
        layoutParams1.height = Utils.sp2px(AuctionDetailActivity.this, 14);
        iv_cankaojia.setLayoutParams(layoutParams1);

    }

    @Override
    public void loadData() {

    }

    @Override
    public void callAuctionView(AuctionDetail auctionDetail, MallGridView2Adapter mallGridView2Adapter,
                                RecordAdapter adapter) {
        // With no adapter from the model, the "goods list" heading is hidden. The grid still
        // receives the null adapter and so shows nothing.
        if (mallGridView2Adapter == null) {
            tv_goods_list.setVisibility(View.GONE);
        } else {
            tv_goods_list.setVisibility(View.VISIBLE);
        }
        gridview.setAdapter(mallGridView2Adapter);//推荐商品
        //商品详情
        if (!TextUtils.isEmpty(auctionDetail.getGoods().getGoods_desc())) {
            webView.loadDataWithBaseURL("about：blank", auctionDetail.getGoods().getGoods_desc(), "text/html", "utf-8", "");
            tv_goods_detail.setVisibility(View.VISIBLE);
        } else {
            tv_goods_detail.setVisibility(View.GONE);
        }
        tv_name.setText(auctionDetail.getAuction_info().getGoods_name());
        tv_current.setText("" + auctionDetail.getAuction_info().getCurrent_price());//当前价格
        tv_current_price.setText("¥" + auctionDetail.getAuction_info().getCurrent_price());//当前价格
        tv_start_price.setText("¥" + auctionDetail.getAuction_info().getStart_price());//起拍价格
        // Each info row below follows one rule: its text is always set, and the whole row is
        // hidden when the value is zero.
        if (auctionDetail.getAuction_info().getStart_price() == 0) {
            ll_qi.setVisibility(View.GONE);
        } else {
            ll_qi.setVisibility(View.VISIBLE);
        }
        tv_amplitude.setText("¥" + auctionDetail.getAuction_info().getAmplitude());//加价幅度
        if (auctionDetail.getAuction_info().getAmplitude() == 0) {
            ll_jia.setVisibility(View.GONE);
        } else {
            ll_jia.setVisibility(View.VISIBLE);
        }
        tv_deposit.setText("¥" + auctionDetail.getAuction_info().getDeposit());//保证金
        if (auctionDetail.getAuction_info().getDeposit() == 0) {
            ll_bao.setVisibility(View.GONE);
        } else {
            ll_bao.setVisibility(View.VISIBLE);
        }
        tv_delay.setText(auctionDetail.getAuction_info().getDelay() + "分钟");//拍后延顺
        // Delay is compared as the exact string "0". A value such as "0.0" would not match, so its
        // row would still show.
        if (TextUtils.equals("0", auctionDetail.getAuction_info().getDelay())) {
            ll_yan.setVisibility(View.GONE);
        } else {
            ll_yan.setVisibility(View.VISIBLE);
        }
        tv_end_price.setText("¥" + auctionDetail.getAuction_info().getEnd_price());//一口价
        // With no fixed price (end price 0), the buy-now button is hidden together with its row,
        // so onePrice cannot be started from here.
        if (auctionDetail.getAuction_info().getEnd_price() == 0) {
            ll_yi.setVisibility(View.GONE);
            start_money.setVisibility(View.GONE);
        } else {
            start_money.setVisibility(View.VISIBLE);
            ll_yi.setVisibility(View.VISIBLE);
        }
        tv_refer_price.setText("¥" + auctionDetail.getAuction_info().getRefer());//参考价
        // Like delay, the reference price is hidden only when it is exactly the string "0".
        if (TextUtils.equals("0", auctionDetail.getAuction_info().getRefer())) {
            ll_cankaojia.setVisibility(View.GONE);
        } else {
            ll_cankaojia.setVisibility(View.VISIBLE);
        }
        tv_remind.setText(auctionDetail.getAuction_info().getRemind());//拍卖简介
        // Each of the three pictures loads into its own ImageView at 120 by 120.
        ImageUtil.loadImage(auctionDetail.getPicture().getOne_picture(), iv_one, false, 120, 120);
        ImageUtil.loadImage(auctionDetail.getPicture().getTwo_picture(), iv_two, false, 120, 120);
        ImageUtil.loadImage(auctionDetail.getPicture().getThree_picture(), iv_three, false, 120, 120);
        //出价记录
        listview_log.setAdapter(adapter);
        picorvideoview.setData(auctionDetail.getAuction_info().getDetail_file(), auctionDetail.getAuction_info().getFile_type());
        String start = auctionDetail.getAuction_info().getStart_time();
        String end = auctionDetail.getAuction_info().getEnd_time();
        // Without both times the countdown is left as it was. Everything above has already been
        // applied by then.
        if (TextUtils.isEmpty(start) || TextUtils.isEmpty(end)) {
            return;
        }
        try {
            // Both times must use the pattern yyyy-MM-dd HH:mm:ss. A mismatch throws
            // ParseException, which is only printed, leaving tv_time unchanged.
            SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date start_date = sf.parse(start);
            Date end_date = sf.parse(end);
            long endMsec = end_date.getTime();
            long currentMsec = System.currentTimeMillis();// 当前时间，毫秒

            // Three states: a start after now shows "not started", an end before now shows
            // "ended", and otherwise the countdown runs to the end time in milliseconds.
            if (start_date.getTime() > System.currentTimeMillis()) {
                tv_time.setText("活动尚未开始");
            } else if (endMsec < currentMsec) {
                tv_time.setText("活动已结束");
            } else {
                tv_time.setTimes(end_date.getTime());
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

    }

    //回掉一口价
    @Override
    public void callOnePrice(OnePrice onePrice) {
        // The numeric ids are turned into strings with "" + so that the order form receives every
        // extra as a String. extension_code is passed as it comes.
        Intent intent = new Intent(this, FillOrderActivity.class);
        intent.putExtra("rec_id", "" + onePrice.getRec_id());
        intent.putExtra("flow_type", "" + onePrice.getFlow_type());
        intent.putExtra("extension_code", onePrice.getExtension_code());
        intent.putExtra("extension_id", "" + onePrice.getExtension_id());
        startActivity(intent);

    }

    //回调出价成功刷新
    @Override
    public void callAuctionSuccess() {
        // After a bid succeeds the whole detail is fetched again, so the current price, bid log
        // and countdown show the new state.
        auctionDetailModel.auctionView(id);
    }

    //回调
    @Override
    public void callAuction(String price) {
        // The price must be numeric, since parseDouble throws otherwise. A bid above the buy-now
        // price is sent as a buy-now; an equal or lower bid, or any bid on a lot without a buy-now
        // price (end price 0), is a normal bid.
        double input_price = Double.parseDouble(price);
        int end_price = auctionDetailModel.auctionDetail.getAuction_info().getEnd_price();
        // Example with end price 500: an input of 600 calls onePrice, while 500 or 450 calls
        // auctionBid with the original price string.
        if (end_price > 0 && input_price > end_price) {
            //一口价
            auctionDetailModel.onePrice(id);
        } else {
            auctionDetailModel.auctionBid(auctionDetailModel.auctionDetail.getAuction_info().getAct_id(),
                    price);
        }
    }
        /*The Auction Of Terms*/
    @Override
    public void callArticle() {
        // Opens the service terms in WebViewActivity, selected by id_value "1" with a fixed title.
        Intent intent = new Intent(this,WebViewActivity.class);
        intent.putExtra("id_value", "1");
        intent.putExtra("title", "示例平台服务协议");
        startActivity(intent);
    }
}
