/*
 * Shows a flash-sale goods item. onCreate reads goods_id from the intent, builds GoodsDetailModel
 * with this activity as its callback, and requests the detail and the description, which come back
 * through callGetGoodsDetail and callGetGoodsDesc. The detail callback fills the views and
 * compares the promotion start and end dates with the current time to set the countdown text and
 * the buy button label; that label later decides whether onclick opens the buy popup. A quantity
 * chosen in MSGoodsPopWin returns through callMSGoodsPopWin to the model, and callBuySuccess then
 * either refreshes the cart count or opens order filling. Video playback is released on pause and
 * checked on back.
 */
package com.bradano.dayou.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.bradano.dayou.widget.MyGridView;
import com.bradano.dayou.widget.MyWebViewClient;
import com.bradano.dayou.widget.PicOrVideoView;
import com.bradano.dayou.widget.TimeTextView;
import com.bradano.dayou.widget.popwin.MSGoodsPopWin;
import com.bradano.frame.base.BaseActivity;
import com.bradano.frame.util.Utils;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.util.List;

import net.tsz.afinal.annotation.view.ViewInject;

public class MSGoodsDetailActivity extends BaseActivity implements GoodsDetailModel.CallGoodsDetail, MSGoodsPopWin.CallMSGoodsPopWin{

    @ViewInject(id = R.id.iv_shop_car, click = "onclick")
    ImageView iv_shop_car;

    @ViewInject(id = R.id.iv_one)
    ImageView iv_one;

    @ViewInject(id = R.id.iv_two)
    ImageView iv_two;

    @ViewInject(id = R.id.iv_three)
    ImageView iv_three;

    @ViewInject(id = R.id.title)
    TextView title;

    @ViewInject(id = R.id.tv_goods_name)
    TextView tv_goods_name;

    @ViewInject(id = R.id.tv_price)
    TextView tv_price;

    @ViewInject(id = R.id.tv_num)
    TextView tv_num;

    @ViewInject(id = R.id.webView)
    WebView webView;

    @ViewInject(id = R.id.tv_shopping)
    TextView tv_shopping;

    @ViewInject(id = R.id.pv_goods)
    PicOrVideoView pv_goods;

    @ViewInject(id = R.id.tv_goods_list)
    TextView tv_goods_list;

    @ViewInject(id = R.id.gridview)
    MyGridView gridview;

    @ViewInject(id = R.id.scrollview)
    ScrollView scrollview;

    @ViewInject(id = R.id.tv_buy, click = "onclick")
    TextView tv_buy;

    @ViewInject(id = R.id.lienar_bottom)
    LinearLayout lienar_bottom;

    @ViewInject(id = R.id.relative_tool)
    RelativeLayout relative_tool;

    @ViewInject(id = R.id.back, click = "onclick")
    ImageView back;

    @ViewInject(id = R.id.tv_time)
    TimeTextView tv_time;

    /**
     * Holds the loaded goodsDetail and the related same_goods that onclick and the grid listener
     * read after the callbacks have run.
     */
    GoodsDetailModel goodsDetailModel;
    /**
     * Taken from the intent and passed unchanged to every model request on this screen.
     */
    String goods_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msgoods_detail);
        goods_id = getIntent().getStringExtra("goods_id");

        goodsDetailModel = new GoodsDetailModel(this);
        // init runs before the requests, so the WebView and the grid listener are configured
        // before any callback uses them.
        init();
        goodsDetailModel.getGoodsDetail(goods_id);
        goodsDetailModel.getGoodsDesc(goods_id);
    }

    @Override
    public void init() {

        title.setText("商品详情");
        webView.setWebViewClient(new MyWebViewClient());
        // The description page loaded in callGetGoodsDesc is allowed to run JavaScript.
        webView.getSettings().setJavaScriptEnabled(true);
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(MSGoodsDetailActivity.this, MSGoodsDetailActivity.class);
                // The grid position is used directly as an index into same_goods, so the adapter
                // must list items in that same order.
                intent.putExtra("goods_id", goodsDetailModel.same_goods.get(position).getGoods_id());
                startActivity(intent);
                // The current screen is finished, so opening related items replaces this detail
                // view instead of stacking on top of it.
                finish();
            }
        });
    }

    @Override
    public void loadData() {

    }

    @Override
    public void onBackPressed() {
        pv_goods.getVideoview();
        // backPress returns true when the player consumed the press (for example, by leaving full
        // screen), and in that case the activity stays open.
        if (JCVideoPlayerStandard.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        pv_goods.getVideoview();
        // Stops any playing video when the screen leaves the foreground.
        JCVideoPlayerStandard.releaseAllVideos();
    }

    public void onclick(View view) {
        // Only the shop-car branch sets intent; the other branches act directly and leave it null,
        // so the check at the end starts nothing for them.
        Intent intent = null;
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.iv_shop_car:
                intent = new Intent(this, MyShopCarActivity.class);
                break;
            case R.id.iv_collect:
                if (null != goodsDetailModel.goodsDetail) {
                    // An is_collet of 0 means the item is not collected, so a tap adds it; any
                    // other value removes it. callCollectSuccess then reloads the detail to
                    // refresh this flag.
                    if (goodsDetailModel.goodsDetail.getIs_collet() == 0) {
                        goodsDetailModel.collectGoods(goods_id, true);
                    } else {
                        goodsDetailModel.collectGoods(goods_id, false);
                    }
                }
                break;
            case R.id.tv_buy:
                // The button label acts as the sale state: callGetGoodsDetail writes "已秒杀" once
                // the end date has passed, and buying is then refused with a toast.
                if ("已秒杀".equals(tv_buy.getText().toString().trim())) {
                    showToast(context, getResources().getString(R.string.is_ms));
                    return;
                }
                // Taps are ignored until the detail has arrived, so no popup is built without it.
                if (null == goodsDetailModel.goodsDetail) {
                    break;
                }
                // The popup is built once from the first loaded detail and reused; later detail
                // reloads do not rebuild it.
                if (null == msGoodsPopWin) {
                    msGoodsPopWin = new MSGoodsPopWin(context, goodsDetailModel.goodsDetail);
                }
                // Type "1" is set for this path, while callBuySuccess treats "2" as add-to-cart.
                msGoodsPopWin.setType("1");
                msGoodsPopWin.showAtLocation((View) findViewById(R.id.linear), Gravity.BOTTOM, 0, 0);
                break;
        }
        if (intent != null) {
            startActivity(intent);
        }
    }

    @Override
    public void callGetGoodsDetail(MallGridView2Adapter adapter, List<String> list, GoodsDetail goods) {
        // A null adapter means there are no related goods, so their heading is hidden.
        if (null != adapter) {
            gridview.setAdapter(adapter);
            tv_goods_list.setVisibility(View.VISIBLE);
        } else {
            tv_goods_list.setVisibility(View.GONE);
        }
        tv_goods_name.setText(goods.getGoods_name());
        tv_price.setText(Utils.getMoney(goods.getPromote_price()));
        tv_num.setText("" + goods.getGoods_number());
        tv_shopping.setText("原价：" + Utils.getMoney(goods.getShop_price()));
        Utils.setTextLine(tv_shopping);
        pv_goods.setData(goods.getDetail_file(), goods.getFile_type());
        ImageUtil.loadImage(goods.getOne_picture(), iv_one, false, 200, 200);
        ImageUtil.loadImage(goods.getTwo_picture(), iv_two, false, 200, 200);
        ImageUtil.loadImage(goods.getThree_picture(), iv_three, false, 200, 200);
        // Dates arrive in seconds, and appending "000" as text converts them to milliseconds, e.g.
        // "1500000000" becomes 1500000000000.
        String start_time = goods.getPromote_start_date() + "000";
        String end_time = goods.getPromote_end_date() + "000";
        if (!TextUtils.isEmpty(start_time) && !TextUtils.isEmpty(end_time)) {
            try {
                long start_date = Long.parseLong(start_time);
                long end_date = Long.parseLong(end_time);
                long time = System.currentTimeMillis();
                // Three cases: before the start, the screen shows not-started with the buy label;
                // after the end, it shows ended with the label that onclick blocks; in between,
                // the countdown runs to end_date.
                if (start_date > System.currentTimeMillis()) {
                    tv_time.setText("活动尚未开始");
                    tv_buy.setText("我要秒杀");
                } else if (end_date < time) {
                    tv_time.setText("活动已结束");
                    tv_buy.setText("已秒杀");
                } else {
                    tv_time.setTimes(end_date);
                    tv_buy.setText("我要秒杀");
                }
            } catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    @Override
    public void callGetGoodsDesc(String desc) {
        // desc is loaded as a URL, not as HTML content.
        webView.loadUrl(desc);
    }

    @Override
    public void callCollectSuccess() {
        // Reloads the whole detail so that is_collet and the other views reflect the new
        // collection state.
        goodsDetailModel.getGoodsDetail(goods_id);
    }

    MSGoodsPopWin msGoodsPopWin;

    @Override
    public void callBuySuccess(String rec_id) {
        // A popup type of "2" means the item went to the cart, so only the count is refreshed; any
        // other type opens order filling with the returned rec_id.
        if (msGoodsPopWin.getType().equals("2")) {
            goodsDetailModel.getCartCount();
        } else {
            Intent intent = new Intent(this, FillOrderActivity.class);
            intent.putExtra("rec_id", rec_id);
            startActivity(intent);
        }
    }

    @Override
    public void callCartCount(String count) {

    }

    @Override
    public void callShareGoods(ShareGoods shareGoods) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown that setTimes started in callGetGoodsDetail.
        tv_time.stop();

    }

    @Override
    public void callMSGoodsPopWin(String num, String type) {
        // Forwards the quantity and type chosen in the popup, together with the current goods_id,
        // to the model.
        goodsDetailModel.addCardOrBuy(goods_id, num, type);
    }
}
