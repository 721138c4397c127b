/*
 * Checkout screen for the cart record named by the "rec_id" extra. onCreate reads the extras, sets
 * up the delivery-time toggles and listeners, then asks FillOrderModel to check out, and
 * callGetGoodsList fills the goods, address, payment list and totals. The user's choices build up
 * in fields: payWay from the payment list, best_time from the two time toggles, and address_id and
 * bonus from pickers started for a result. commitOrder sends them all to enterOrder, and on
 * success CommitSuccessActivity opens and this screen closes.
 */
package com.bradano.dayou.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bradano.dayou.R;
import com.bradano.dayou.adapter.OrderGoodsAdapter;
import com.bradano.dayou.adapter.PayItemAdapter;
import com.bradano.dayou.bean.index.FillOrder;
import com.bradano.dayou.model.goods.FillOrderModel;
import com.bradano.dayou.model.personalcenter.AddressList;
import com.bradano.dayou.utils.Utils;
import com.bradano.dayou.widget.ChooseButton;
import com.bradano.dayou.widget.MyListView;
import com.bradano.frame.base.BaseActivity;

import net.tsz.afinal.annotation.view.ViewInject;

public class FillOrderActivity extends BaseActivity implements FillOrderModel.CallFillOrder {
    /**
     * One request code for both the address and coupon pickers; onActivityResult tells them apart
     * by result code.
     */
    public static final int REQUEST_CODE = 100;
    @ViewInject(id = R.id.listview_goods)
    MyListView listview_goods;
    @ViewInject(id = R.id.name)
    TextView tv_name;
    @ViewInject(id = R.id.number)
    TextView tv_number;
    @ViewInject(id = R.id.price)
    TextView tv_price;
    @ViewInject(id = R.id.listview)
    MyListView listview;
    @ViewInject(id = R.id.tv_goods_count)
    TextView tv_goods_count;
    @ViewInject(id = R.id.tv_current_price)
    TextView tv_current_price;
    @ViewInject(id = R.id.tv_total_price)
    TextView tv_total_price;
    @ViewInject(id = R.id.title)
    TextView title;
    @ViewInject(id = R.id.address_content)
    TextView tv_address;
    @ViewInject(click = "onclick", id = R.id.back)
    ImageView back;
    @ViewInject(click = "onclick", id = R.id.radio1)
    ChooseButton radio1;
    @ViewInject(click = "onclick", id = R.id.radio2)
    ChooseButton radio2;
    @ViewInject(click = "onclick", id = R.id.liear_cb1)
    LinearLayout liear_cb1;
    @ViewInject(click = "onclick", id = R.id.liear_cb2)
    LinearLayout liear_cb2;
    @ViewInject(click = "onclick", id = R.id.coupon)
    LinearLayout coupon;
    @ViewInject(click = "onclick", id = R.id.address)
    LinearLayout address;
    @ViewInject(click = "onclick", id = R.id.commit)
    TextView commit;
    FillOrderModel fillOrderModel;
    /**
     * Stays "1" until a payment row is tapped, then holds that row's pay_id.
     */
    String payWay = "1";
    String rec_id;
    /**
     * Stays null until a coupon is picked in onActivityResult; commitOrder sends whatever it
     * holds.
     */
    String bonus;
    String address_id;
    String flow_type;
    /**
     * Null until a time toggle is touched, then one toggle's label, or "" when neither is chosen.
     */
    String best_time;
    String extension_code;
    String extension_id;
    String buy_type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fill_order);
        fillOrderModel = new FillOrderModel(this);
        rec_id = getIntent().getStringExtra("rec_id");
        flow_type = getIntent().getStringExtra("flow_type");
        extension_code = getIntent().getStringExtra("extension_code");
        extension_id = getIntent().getStringExtra("extension_id");
        init();
        setListener();
        // Sent after the listeners are set; the response fills the screen in callGetGoodsList.
        fillOrderModel.checkout(rec_id, flow_type);
    }

    private void setListener() {
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Marks the tapped row as current and redraws the list so just that row shows as
                // selected.
                fillOrderModel.payItemAdapter.setCurrentItem(position);
                fillOrderModel.payItemAdapter.notifyDataSetChanged();
                payWay = fillOrderModel.payItemAdapter.getItem(position).getPay_id();
            }
        });
        radio1.setCallClick(new ChooseButton.CallClick() {
            @Override
            public void imageClick(boolean isChoose) {
                // When radio1 becomes chosen, its label goes into best_time and radio2 is cleared,
                // so at most one toggle is on; turning radio1 off while radio2 is also off empties
                // best_time.
                if (isChoose) {
                    best_time = "周一到周五";
                    radio2.setChoose(false);
                } else {
                    if (radio2.getIsChoose()) {
                        best_time = "周一到周五";
                        radio2.setChoose(false);
                    } else {
                        best_time = "";
                    }
                }
                Utils.Log("--------------选中   best_time----------------" + best_time);
            }
        });
        radio2.setCallClick(new ChooseButton.CallClick() {
            @Override
            public void imageClick(boolean isChoose) {
                // Mirrors radio1: choosing radio2 takes its label and clears radio1.
                if (isChoose) {
                    best_time = "周末";
                    radio1.setChoose(false);
                } else {
                    if (radio1.getIsChoose()) {
                        best_time = "周末";
                        radio1.setChoose(false);
                    } else {
                        best_time = "";
                    }
                }
                Utils.Log("--------------选中   best_time----------------" + best_time);
            }
        });
    }

    @Override
    public void loadData() {

    }

    @Override
    public void init() {
        title.setText("填写订单");
        radio1.setImg(R.mipmap.icon_select, R.mipmap.icon_no_select);
        radio2.setImg(R.mipmap.icon_select, R.mipmap.icon_no_select);
    }

    public void onclick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.coupon:
                if (fillOrderModel.fillOrder != null) {
                    // A null or empty coupon list shows a toast instead of opening the picker;
                    // while fillOrder is still null the tap does nothing.
                    if (fillOrderModel.fillOrder.getBonus_list() == null || fillOrderModel.fillOrder.getBonus_list().size() <= 0) {
                        Utils.showToast(context, getResources().getString(R.string.no_bonus));
                    } else {
                        Intent intent = new Intent(this, MyHongBaoActivity.class);
                        // The whole FillOrder goes along as "data"; the picked coupon comes back
                        // in onActivityResult.
                        intent.putExtra("type", "1");
                        intent.putExtra("data", fillOrderModel.fillOrder);
                        startActivityForResult(intent, REQUEST_CODE);
                    }
                }
                break;
            case R.id.address:
                Intent intent = new Intent(this, ReceiveAddressActivity.class);
                // isChoose asks the address screen to return a picked address, which
                // onActivityResult handles.
                intent.putExtra("isChoose", true);
                startActivityForResult(intent, REQUEST_CODE);
                break;
            case R.id.liear_cb1:
                // If either toggle was on, a row tap clears both and empties best_time; only when
                // both were off does radio1 turn on with its label. For example, with radio2 on,
                // tapping this row leaves both off rather than switching to radio1.
                if (radio1.getIsChoose()) {
                    radio1.setChoose(false);
                    radio2.setChoose(false);
                    best_time = "";
                } else {
                    if (radio2.getIsChoose()) {
                        radio1.setChoose(false);
                        radio2.setChoose(false);
                        best_time = "";
                    } else {
                        radio1.setChoose(true);
                        radio2.setChoose(false);
                        best_time = "周一到周五";
                    }
                }
                Utils.Log("--------------选中   best_time----------------" + best_time);
                break;
            case R.id.liear_cb2:
                // Same rule for the second row: it turns radio2 on only when both were off.
                if (radio2.getIsChoose()) {
                    best_time = "";
                    radio2.setChoose(false);
                    radio1.setChoose(false);
                } else {
                    if (radio1.getIsChoose()) {
                        radio2.setChoose(false);
                        radio1.setChoose(false);
                        best_time = "";
                    } else {
                        radio2.setChoose(true);
                        radio1.setChoose(false);
                        best_time = "周末";
                    }
                }
                Utils.Log("--------------选中   best_time----------------" + best_time);
                break;
            case R.id.commit:
                commitOrder();
                break;
            default:
                break;
        }
    }

    private void commitOrder() {
        // Sends every choice made so far; bonus and best_time are still null if the user never
        // touched them.
        fillOrderModel.enterOrder(rec_id, payWay, bonus, address_id, best_time, extension_code, extension_id, flow_type, buy_type);
    }


    @Override
    public void callGetGoodsList(OrderGoodsAdapter orderGoodsAdapter, FillOrder.ConsigneeListBean consigneeListBean, PayItemAdapter payItemAdapter, FillOrder.TotalBean totalBean) {
        // A null goods adapter leaves the goods list and the count text unchanged.
        if (orderGoodsAdapter != null) {
            listview_goods.setAdapter(orderGoodsAdapter);
            // The count is the number of rows in the goods adapter.
            tv_goods_count.setText("共" + orderGoodsAdapter.getCount() + "件");
        }
        // A default address from checkout sets address_id; without one, address_id stays null
        // until the user picks one.
        if (consigneeListBean != null) {
            address_id = consigneeListBean.getAddress_id();
            tv_name.setText(consigneeListBean.getConsignee());
            tv_number.setText(consigneeListBean.getMobile());
            // Province, city, district and street are joined with no separators.
            tv_address.setText(consigneeListBean.getProvince_name() + consigneeListBean.getCity_name() + consigneeListBean.getDistrict_name() + consigneeListBean.getAddress());
        }
        listview.setAdapter(payItemAdapter);
        tv_price.setText("" + totalBean.getGoods_price());
        tv_total_price.setText("" + totalBean.getAmount());
        // The total and the current price both show the order amount.
        tv_current_price.setText("" + totalBean.getAmount());
    }

    @Override
    public void callEnterOrder() {
        Intent intent = new Intent(this, CommitSuccessActivity.class);
        startActivity(intent);
        // Finishing here means back from the success screen skips this form.
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both pickers share REQUEST_CODE, so the result code decides what "data" holds; any other
        // result code changes nothing.
        if (requestCode == REQUEST_CODE) {
            if (resultCode == ReceiveAddressActivity.RESULT_CODE) {
                AddressList.ConsigneeListBean addressdata = (AddressList.ConsigneeListBean) data.getSerializableExtra("data");
                address_id = addressdata.getAddress_id();
                tv_name.setText(addressdata.getConsignee());
                tv_number.setText(addressdata.getMobile());
                tv_address.setText(addressdata.getProvince_name() + addressdata.getCity_name() + addressdata.getDistrict_name() + addressdata.getAddress());
            } else if (resultCode == MyHongBaoActivity.RED_PACKAGE_RESULT_CODE) {
                FillOrder.BonusList bean = (FillOrder.BonusList) data.getSerializableExtra("data");
                bonus = bean.getBonus_id();
            }
        }
    }
}
