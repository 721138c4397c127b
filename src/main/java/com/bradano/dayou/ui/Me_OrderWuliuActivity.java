/*
 * Shows shipping details for an order. onCreate reads the carrier name and the waybill number from
 * the intent extras "shipping_name" and "invoice_no" and writes them into the header, then sets
 * the title. The "json" extra is read and kept in a field. The back view finishes the screen
 * through MyUtil's animated finish.
 */
package com.bradano.dayou.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bradano.dayou.R;
import com.bradano.frame.base.BaseActivity;
import com.bradano.frame.util.MyUtil;

import net.tsz.afinal.annotation.view.ViewInject;

/****
 *订单物流查询界面
 */
public class Me_OrderWuliuActivity extends BaseActivity {

    /**
     * All three values are read once from intent extras in onCreate.
     */
    private String shipping_info_json,shipping_name,invoice_no;

    @ViewInject(id = R.id.shipping_listview)
    private ListView listView;
    private Me_ShippingInfoListAdapter adapter;

    @ViewInject(id = R.id.address_info)
    private TextView address_info;

    @ViewInject(id = R.id.address_time)
    private TextView address_time;

    // 标题
    @ViewInject(id = R.id.common_stv_title)
    public TextView top_title;

    // 返回
    @ViewInject(id = R.id.common_iv_logo, click = "back")
    public LinearLayout back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wuliu_info);
        shipping_info_json = getIntent().getStringExtra("json");
        shipping_name=getIntent().getStringExtra("shipping_name");
        invoice_no=getIntent().getStringExtra("invoice_no");
        address_info.setText(shipping_name);
        address_time.setText("快递单号:"+invoice_no);
        init_title();
        loadData();
    }

    private void init_title() {
        top_title.setText("物流信息");
    }

    @Override
    public void init() {

    }

    public void back(View v) {
        // The handler compares against the back field, so only that view triggers the animated
        // finish.
        if (v == back) {
            MyUtil.FinishWithAnim(this);
        }
    }

    @Override
    public void loadData() {

    }

}
