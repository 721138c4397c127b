/*
 * Shows the summary of one crowdfunding activity: amount raised, backers, stock, sales ratio,
 * notice, end time, status, HTML content and a grid of recommended goods. onCreate reads act_id
 * and is_status from the intent and asks RaiseListDetailModel for the data, which comes back
 * through callRaiseDetail and callRaiseRecomGoods. The support button opens RaiseListActivity
 * using the id and special text from the loaded detail, and a grid tap opens GoodsDetailActivity.
 * Views, and the taps on support, back and iv_collect, are wired through @ViewInject, whose click
 * attribute routes to onclick.
 */
package com.bradano.dayou.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bradano.dayou.R;
import com.bradano.dayou.adapter.MallGridView2Adapter;
import com.bradano.dayou.bean.raise.RaiseDetail;
import com.bradano.dayou.model.raise.RaiseListDetailModel;
import com.bradano.dayou.utils.Utils;
import com.bradano.dayou.widget.MyGridView;
import com.bradano.dayou.widget.MyWebViewClient;
import com.bradano.dayou.widget.PicOrVideoView;
import com.bradano.frame.base.BaseActivity;

import net.tsz.afinal.annotation.view.ViewInject;

/**
 * @description:众筹详情
 */
public class RaiseListDetailActivity extends BaseActivity implements RaiseListDetailModel.CallRaiseListDetail{
    @ViewInject(id=R.id.title)
    TextView title;
    @ViewInject(id=R.id.share)
    ImageView iv_share;
    @ViewInject(id=R.id.tv_status1)
    TextView tv_status1;
    @ViewInject(id=R.id.picorvideoview)
    PicOrVideoView picorvideoview;
    @ViewInject(id=R.id.tv_notice)
    TextView tv_notice;
    @ViewInject(id=R.id.line)
    View line;
    @ViewInject(id=R.id.linear_notice)
    LinearLayout linear_notice;
    @ViewInject(id=R.id.money)
    TextView tv_money;
    @ViewInject(id=R.id.person_number)
    TextView tv_person_number;

    /**
     * Status code passed by the launching screen; only "0", "1" and "3" change the status label.
     */
    String is_status;
    //已买人和价格
    @ViewInject(id=R.id.tv_buy)
    TextView tv_buy;
    @ViewInject(id=R.id.tv_cur_price)
    TextView tv_cur_price;
    @ViewInject(id=R.id.stock)
    TextView tv_stock;

    @ViewInject(id=R.id.webView)
    WebView webView;
    @ViewInject(id=R.id.progressbar)
    ProgressBar progressbar;
    @ViewInject(id=R.id.tv_rotio)
    TextView tv_rotio;
    @ViewInject(id=R.id.support,click = "onclick")
    TextView support;

    @ViewInject(id = R.id.back,click = "onclick")
    ImageView back;

    /**商品列表
     * */
    @ViewInject(id=R.id.gridview)
    MyGridView gridview;
    @ViewInject(id = R.id.tv_introduce)
    TextView tv_introduce;

    String act_id;

    @ViewInject(id = R.id.iv_collect,click = "onclick")
    ImageView iv_collect;

    @ViewInject(id = R.id.relative1)
    RelativeLayout relative1;

    @ViewInject(id = R.id.tv_end_time)
    TextView tv_end_time;

    @ViewInject(id = R.id.linear_goods_list)
    LinearLayout linear_goods_list;

    RaiseListDetailModel raiseListDetailModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_raise_list_detail);
        act_id=getIntent().getStringExtra("act_id");
        is_status=getIntent().getStringExtra("is_status");
        raiseListDetailModel=new RaiseListDetailModel(this);
        init();
        // The grid listener reads the model's recom_goods only at tap time, so it works whichever
        // of these two runs first.
        raiseListDetailModel.getView(act_id);
        setListener();
    }
    private void setListener(){
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent=new Intent(context,GoodsDetailActivity.class);
                // The goods id is looked up in the model's recom_goods by the tapped position.
                intent.putExtra("goods_id", raiseListDetailModel.recom_goods.get(position).getGoods_id());
                startActivity(intent);
            }
        });
    }
    @Override
    public void init() {
        title.setText("众筹商品详情");
        webView.setWebViewClient(new MyWebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
        iv_share.setVisibility(View.GONE);//隐藏分享
    }

    public void onclick(View view){
        switch (view.getId()){
            case R.id.back:
                finish();
                break;
            case R.id.support:
                // raiseDetail is null until the detail loads, so support is ignored before then;
                // after that, the list screen gets the group_buy id as its act_id.
                if(raiseListDetailModel.raiseDetail!=null){
                    Intent intent=new Intent(this,RaiseListActivity.class);
                    intent.putExtra("act_id",raiseListDetailModel.raiseDetail.getGroup_buy().getId());
                    intent.putExtra("special",raiseListDetailModel.raiseDetail.getGroup_buy().getSpecial());
                    startActivity(intent);
                }
                break;
        }
    }

    @Override
    public void loadData() {
    }

    @Override
    public void callRaiseDetail(RaiseDetail raiseDetail) {
        webView.loadDataWithBaseURL("about：blank", raiseDetail.getGroup_buy().getContent(), "text/html", "utf-8", "");
        // sum_total_fee feeds both tv_money and tv_cur_price, so the two show the same value.
        tv_money.setText(Utils.getMoney(raiseDetail.getGroup_buy().getSum_total_fee()));
        tv_person_number.setText(raiseDetail.getGroup_buy().getSum_person()+"人");
        tv_buy.setText(raiseDetail.getGroup_buy().getBuy_number()+"人");
        tv_cur_price.setText(Utils.getMoney(raiseDetail.getGroup_buy().getSum_total_fee()));
        tv_stock.setText(raiseDetail.getGroup_buy().getSum_goods_number());

        if(!TextUtils.isEmpty(raiseDetail.getGroup_buy().getBuy_lv())){
            // '%' is removed for the progress value and added back for display, e.g. "80%" gives
            // progress 80 and the text "80%". A fractional value is cut to a whole number for the
            // progress, e.g. "80.5%" gives 80.
            String sale_rate=raiseDetail.getGroup_buy().getBuy_lv().replaceAll("%","");
            progressbar.setProgress((int) Double.parseDouble(sale_rate));
            tv_rotio.setText(sale_rate+"%");
        }
        // An empty notice hides the notice row, its text and the divider line; a non-empty one
        // shows all three, which also undoes an earlier hide.
        if(TextUtils.isEmpty(raiseDetail.getGroup_buy().getNotice())){
            linear_notice.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
            tv_notice.setVisibility(View.GONE);
        }else{
            line.setVisibility(View.VISIBLE);
            linear_notice.setVisibility(View.VISIBLE);
            tv_notice.setVisibility(View.VISIBLE);
        tv_notice.setText(raiseDetail.getGroup_buy().getNotice());}
        tv_end_time.setText(Utils.getDateCountdrow(raiseDetail.getGroup_buy().getEnd_time()));
        picorvideoview.setData(raiseDetail.getGroup_buy().getDetail_file(), raiseDetail.getGroup_buy().getFile_type());
        // relative1 is shown only once detail data has arrived.
        relative1.setVisibility(View.VISIBLE);
        if(!TextUtils.isEmpty(is_status)){
            // is_status comes from the intent, not from the loaded detail; "0" is in progress, "1"
            // not started and "3" ended, and any other value leaves the label unchanged.
            switch (is_status){
                case "0":
                    tv_status1.setText("进行中");
                    break;
                case "1":
                    tv_status1.setText("未开始");
                    break;
                case "3":
                    tv_status1.setText("已结束");
                    break;
            }
        }
    }

    @Override
    public void callRaiseRecomGoods(MallGridView2Adapter mallGridView2Adapter) {
        // A null adapter hides the recommended goods section; the grid's adapter is set either
        // way, so null also clears it.
        if(mallGridView2Adapter!=null){
            linear_goods_list.setVisibility(View.VISIBLE);
        }else{
            linear_goods_list.setVisibility(View.GONE);
        }
        gridview.setAdapter(mallGridView2Adapter);
    }
}
