/*
 * Shows one order fetched by the "id" extra and lets the user cancel it, pay it, or upload a
 * payment certificate. onCreate asks OrderDetailModel for the order, and the model answers through
 * callOrderDetail, which fills the views and stores pay_id and order_id. The buttons in onclick
 * read those two fields, so they do nothing until the detail has arrived. Paying takes a second
 * round trip: the model returns a PayDetail in callOrderPay, which starts the Alipay or WeChat
 * flow according to pay_id. A successful Alipay result or a finished cancel broadcasts
 * "com.bradano.user.refreshorder" and closes the screen.
 */
package com.bradano.dayou.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradano.dayou.R;
import com.bradano.dayou.adapter.OrderGoodsListAdapter;
import com.bradano.dayou.bean.buycar.PayDetail;
import com.bradano.dayou.bean.personalcenter.OrderDetail;
import com.bradano.dayou.model.personalcenter.OrderDetailModel;
import com.bradano.dayou.utils.Utils;
import com.bradano.dayou.utils.alipay.AlipayUtil;
import com.bradano.dayou.utils.alipay.WXpayUtil;
import com.bradano.dayou.widget.DialogTips;
import com.bradano.dayou.widget.MyListView;
import com.bradano.frame.base.BaseActivity;

import net.tsz.afinal.annotation.view.ViewInject;

public class OrderDetailActivity extends BaseActivity implements OrderDetailModel.CallOrderDetail {

    @ViewInject(id = R.id.listview_goods)
    MyListView listview_goods;

    @ViewInject(click = "onclick", id = R.id.back)
    ImageView back;

    OrderDetailModel orderDetailModel;

    @ViewInject(id = R.id.name)
    TextView tv_name;

    @ViewInject(id = R.id.number)
    TextView tv_phone;

    @ViewInject(id = R.id.address_content)
    TextView tv_address;

    @ViewInject(id = R.id.price)
    TextView tv_price;

    @ViewInject(id = R.id.total_price)
    TextView tv_total;

    @ViewInject(id = R.id.tv_pay_way)
    TextView tv_pay_way;

    @ViewInject(click = "onclick", id = R.id.tv_cancel)
    TextView tv_cancel;

    @ViewInject(click = "onclick", id = R.id.tv_save)
    TextView tv_save;

    @ViewInject(id = R.id.iv_choose1)
    ImageView iv_choose1;

    @ViewInject(id = R.id.iv_choose2)
    ImageView iv_choose2;

    @ViewInject(id = R.id.ic_pay_icon)
    ImageView ic_pay_icon;

    /**
     * Intent extra used only to request the detail; order_id and pay_id are taken from the loaded
     * order.
     */
    String id;
    String order_id;
    String pay_id;

    // Alipay result: 9000 means the payment succeeded
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only 9000 is handled; any other result code leaves the screen open.
            switch (msg.what) {
                case 9000:
                    Intent intent = new Intent();
                    // Receivers of this action can reload their order lists before this screen
                    // closes.
                    intent.setAction("com.bradano.user.refreshorder");
                    context.sendBroadcast(intent);
                    finish();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        orderDetailModel = new OrderDetailModel(this);
        id = getIntent().getStringExtra("id");
        orderDetailModel.getOrderDetail(id);
        init();
    }

    @Override
    public void loadData() {

    }

    @Override
    public void init() {
    }

    public void onclick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tv_cancel:
                // Empty until callOrderDetail has run, so a tap before the detail loads shows no
                // dialog.
                if (!TextUtils.isEmpty(order_id)) {
                    new DialogTips(context, "提示", "是否删除该订单", new DialogTips.OnClickYes() {
                        @Override
                        public void onClickYes() {
                            // Runs only after the user confirms; the model reports back through
                            // callOrderCancel.
                            orderDetailModel.cancelOrder(order_id);
                        }
                    }, null);
                }
                break;
            case R.id.tv_save:
                if (!TextUtils.isEmpty(pay_id)) {
                    Intent intent = null;
                    // Pay ids "1" and "7" request payment data from the model; "10" opens the
                    // certificate upload screen for this order; any other id does nothing.
                    switch (pay_id) {
                        case "1":
                            orderDetailModel.pay(orderDetailModel.orderDetail.getOrder().getOrder_id(), pay_id);
                            break;
                        case "10":
                            intent = new Intent(context, PostCertificateActivity.class);
                            intent.putExtra("order_id", order_id);
                            break;
                        case "7":
                            orderDetailModel.pay(orderDetailModel.orderDetail.getOrder().getOrder_id(), pay_id);
                            break;
                    }
                    if (intent != null)
                        startActivity(intent);
                }
                break;
        }
    }

    @Override
    public void callOrderDetail(OrderGoodsListAdapter orderGoodsListAdapter, OrderDetail orderDetail) {
        listview_goods.setAdapter(orderGoodsListAdapter);
        tv_name.setText(orderDetail.getOrder().getConsignee());
        tv_phone.setText(orderDetail.getOrder().getMobile());
        tv_address.setText(orderDetail.getOrder().getProvince_name()
                + orderDetail.getOrder().getCity_name()
                + orderDetail.getOrder().getDistrict_name()
                + orderDetail.getOrder().getAddress());
        tv_price.setText(Utils.getMoney(orderDetail.getOrder().getGoods_amount()));
        tv_total.setText(Utils.getMoney(orderDetail.getOrder().getTotal_fee()));
        tv_pay_way.setText(orderDetail.getOrder().getPay_name());
        // Saved for onclick and callOrderPay, which both branch on it.
        pay_id = orderDetail.getOrder().getPay_id();
        // Only ids "1" and "7" get an icon; for other ids the layout's image stays.
        if (pay_id.equals("1")) {
            ic_pay_icon.setImageResource(R.mipmap.icon_alipay);
        } else if (pay_id.equals("7")) {
            ic_pay_icon.setImageResource(R.mipmap.icon_wechat);
        }
        order_id = orderDetail.getOrder().getOrder_id();
        // Status "0" is the only one that shows the cancel and pay buttons; every other status
        // hides both.
        if (orderDetail.getOrder().getOrder_status().equals("0")) {
            tv_cancel.setVisibility(View.VISIBLE);
            tv_save.setVisibility(View.VISIBLE);
            // Pay id "10" turns the button into a certificate upload, matching the "10" branch in
            // onclick.
            if (pay_id.equals("10")) {
                tv_save.setText("上传凭证");
            } else {
                tv_save.setText("支付");
            }
        } else {
            tv_save.setVisibility(View.GONE);
            tv_cancel.setVisibility(View.GONE);
        }
        // The stored delivery time picks one of two marks: the exact weekday text selects the
        // first, any other non-empty value selects the second, and an empty value marks neither.
        if (!TextUtils.isEmpty(orderDetail.getOrder().getBest_time())) {
            if (orderDetail.getOrder().getBest_time().equals("周一到周五")) {
                iv_choose1.setImageResource(R.mipmap.icon_select);
            } else {
                iv_choose2.setImageResource(R.mipmap.icon_select);
            }
        }
    }

    @Override
    public void callOrderPay(PayDetail payDetail, String goods_name) {
        // Pay id "1" goes to Alipay, which reports back through handler; every other id, in
        // practice "7" from onclick, goes to WeChat pay, which is given no handler here.
        if (pay_id.equals("1")) {
            new AlipayUtil((Activity) context, payDetail, goods_name, handler);
        } else {
            new WXpayUtil(context, payDetail, goods_name);
        }
    }

    @Override
    public void callOrderCancel() {
        // Same refresh broadcast as a successful Alipay payment, so listeners see the cancelled
        // order.
        Intent intent = new Intent();
        intent.setAction("com.bradano.user.refreshorder");
        context.sendBroadcast(intent);
        finish();
    }
}
