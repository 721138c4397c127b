/*
 * Loads one order's details, fetches payment info for it and cancels it. Each is a GET to the same
 * user endpoint carrying an act value, the stored user id and the order id, and results go to the
 * CallOrderDetail callback. The hosting context is cast to BaseActivity to show and hide a
 * progress dialog around each request. getOrderDetail stores the parsed order in orderDetail, and
 * pay reads the first goods name from that field, so pay expects getOrderDetail to have succeeded
 * first.
 */
package com.bradano.dayou.model.personalcenter;

import android.content.Context;
import android.text.TextUtils;

import com.bradano.dayou.adapter.OrderGoodsListAdapter;
import com.bradano.dayou.bean.buycar.PayDetail;
import com.bradano.dayou.bean.personalcenter.OrderDetail;
import com.bradano.dayou.model.BaseModel;
import com.bradano.dayou.utils.ParseData;
import com.bradano.frame.base.BaseActivity;
import com.bradano.frame.util.HttpUtil;
import com.bradano.frame.util.SharePreFerencesUtils;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class OrderDetailModel extends BaseModel<OrderDetailModel.CallOrderDetail> {

    /**
     * Last order parsed by getOrderDetail; it stays null until a parse succeeds and is overwritten
     * with null when a later response cannot be parsed.
     */
    public OrderDetail orderDetail;

    /**
     * Callbacks fire only on success; a failed or unparsable response produces no callback.
     */
    public interface CallOrderDetail {
        void callOrderDetail(OrderGoodsListAdapter adapter, OrderDetail orderDetail);

        void callOrderPay(PayDetail payDetail, String goods_name);

        void callOrderCancel();
    }

    public OrderDetailModel(Context context) {
        super(context);
    }

    public void getOrderDetail(String order_id) {
        ((BaseActivity)context).onDialogStart();
        // Parameters are kept sorted by key in a TreeMap, with the same act, user_id and order_id
        // shape used by all three requests here.
        Map<String, String> params = new TreeMap<>();
        params.put("act", "order_detail");
        params.put("user_id", SharePreFerencesUtils.readUserId());
        params.put("order_id", order_id);
        HttpUtil.RequestGet("http://shop.example/ecsapi/user.php", params, simpleName, new HttpUtil.GetResultListner() {
            @Override
            public void Result(String result) {
                // A null from ParseData means the response did not yield an OrderDetail; then no
                // callback fires, but the dialog is still closed below.
                orderDetail = new ParseData<>(context, OrderDetail.class, result).getData();
                if (orderDetail != null) {
                    List<OrderDetail.GoodsListBean> goodsList = orderDetail.getGoods_list();
                    String order_status_name = orderDetail.getOrder().getOrder_status_name();
                    // The adapter gets the order status name along with the goods list, and the
                    // caller receives both the adapter and the full order.
                    OrderGoodsListAdapter adapter = new OrderGoodsListAdapter(context, goodsList, order_status_name);
                    callback.callOrderDetail(adapter, orderDetail);
                }
                ((BaseActivity)context).onDialogEnd();
            }
        });
    }

    public void pay(String order_id, String way) {
        ((BaseActivity)context).onDialogStart();
        Map<String, String> params = new TreeMap<>();
        params.put("act", "pay_order_info");
        params.put("user_id", SharePreFerencesUtils.readUserId());
        params.put("order_id", order_id);
        // way is passed through unchanged as pay_way.
        params.put("pay_way", way);
        HttpUtil.RequestGet("http://shop.example/ecsapi/user.php", params, simpleName, new HttpUtil.GetResultListner() {
            @Override
            public void Result(String result) {
                ((BaseActivity)context).onDialogEnd();
                PayDetail payDetail = new ParseData<>(context, PayDetail.class, result).getData();
                if (payDetail != null) {
                    // The first item of the stored order's goods list supplies the goods name,
                    // which needs a non-null orderDetail with at least one goods entry.
                    callback.callOrderPay(payDetail, orderDetail.getGoods_list().get(0).getGoods_name());
                }
            }
        });
    }

    /**
     * 取消订单
     *
     * @param order_id
     */
    public void cancelOrder(String order_id) {
        ((BaseActivity)context).onDialogStart();
        Map<String, String> params = new TreeMap<>();
        params.put("act", "cancel_order");
        params.put("user_id", SharePreFerencesUtils.readUserId());
        params.put("order_id", order_id);
        HttpUtil.RequestGet("http://shop.example/ecsapi/user.php", params, simpleName, new HttpUtil.GetResultListner() {
            @Override
            public void Result(String result) {
                ((BaseActivity)context).onDialogEnd();
                String code = new ParseData<>(context, null, result).getCode();
                // Only the exact code "200" counts as success; a null, empty or different code
                // leaves callOrderCancel unsent.
                if (!TextUtils.isEmpty(code) && code.equals("200")) {
                    callback.callOrderCancel();
                }
            }
        });
    }
}
