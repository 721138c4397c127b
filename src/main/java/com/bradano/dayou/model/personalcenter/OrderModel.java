/*
 * Pages through the user's order list for a given composite status and runs per-order actions
 * (cancel, confirm receipt, show shipping) against the user endpoint, reporting to CallOrderModel.
 * Paging state lives in currentPage and pagerCount. A pagerCount of -1 marks a fresh load, which
 * resets to page 1 and builds a new OrderAdapter over the orders list. Later pages append to that
 * same list and refresh the adapter. This class never increments currentPage, so the caller must
 * advance it between loads.
 */
package com.bradano.dayou.model.personalcenter;

import android.content.Context;
import android.text.TextUtils;

import com.bradano.dayou.adapter.OrderAdapter;
import com.bradano.dayou.bean.personalcenter.OrderList;
import com.bradano.dayou.model.BaseModel;
import com.bradano.dayou.utils.ParseData;
import com.bradano.dayou.utils.Utils;
import com.bradano.frame.base.BaseFragment;
import com.bradano.frame.util.HttpUtil;
import com.bradano.frame.util.SharePreFerencesUtils;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class OrderModel extends BaseModel<OrderModel.CallOrderModel> {

    /**
     * Created when page 1 loads and reused for later pages; null until then.
     */
    OrderAdapter orderAdapter;

    public List<OrderList.OrdersBean> orders;

    /**
     * Page number sent as page, starting at 1; it is reset to 1 on a fresh load and otherwise
     * changed only by the caller.
     */
    public int currentPage = 1;

    /**
     * Total page count from the server's pager, or -1 while unknown. For example, with pagerCount
     * 3 and currentPage 4 the call stops early with a no-more-data toast.
     */
    public int pagerCount = -1;

    public interface CallOrderModel {
        void callCheckShip(OrderList.OrdersBean order);

        void callGetOrderList(OrderAdapter adapter);

        void callOrderCancel();

        void callOrderClose();
    }

    public OrderModel(Context context, BaseFragment fragment) {
        super(context, fragment);
    }

    /**
     * state is sent as composite_status, with 10 orders per page. Setting pagerCount back to -1
     * reloads from the top. The progress dialog is shown only on that fresh load, though
     * onDialogEnd runs after every response.
     */
    public void getOrederList(String state) {
        if (pagerCount == -1) {
            currentPage = 1;
            fragment.onDialogStart();
        } else if (pagerCount < currentPage) {
            // callOrderClose is still sent on this early return, just as it is after every
            // response.
            Utils.showToast(context, "没有更多数据");
            callback.callOrderClose();
            return;
        }
        Map<String, String> params = new TreeMap<>();
        params.put("act", "order_list");
        params.put("user_id", SharePreFerencesUtils.readUserId());
        params.put("page", currentPage + "");
        params.put("amount", "10");
        params.put("composite_status", state);
        HttpUtil.RequestGet("http://shop.example/ecsapi/user.php", params, simpleName, new HttpUtil.GetResultListner() {
            @Override
            public void Result(String result) {
                //第一步解析数据
                OrderList orderList = new ParseData<>(context, OrderList.class, result).getData();
                if (orderList != null) {
                    // pagerCount is read only from page 1, so later pages keep the first page's
                    // count.
                    if (currentPage == 1) {
                        //第二步判断 是否加载更多数据
                        pagerCount = orderList.getPager().getPage_count();
                        //第三步设置 适配器 并且回调出去
                        orders = orderList.getOrders();

                        orderAdapter = new OrderAdapter(context, orders, OrderModel.this);
                        callback.callGetOrderList(orderAdapter);
                    } else {
                        // Appends into the list the adapter already holds and then notifies it,
                        // which relies on page 1 having set orders and orderAdapter.
                        orders.addAll(orderList.getOrders());

                        orderAdapter.notifyDataSetChanged();
                    }
                }
                // Sent after every response, whether parsed or not.
                callback.callOrderClose();
                fragment.onDialogEnd();
            }
        });
    }

    /**
     * 查看物流
     */
    public void checkShip(OrderList.OrdersBean order) {
        // Makes no request; the order goes straight to the callback.
        callback.callCheckShip(order);
    }

    /**
     * 取消订单
     *
     * @param order_id
     */
    public void cancelOrder(String order_id) {
        fragment.onDialogStart();
        Map<String, String> params = new TreeMap<>();
        params.put("act", "cancel_order");
        params.put("user_id", SharePreFerencesUtils.readUserId());
        params.put("order_id", order_id);
        HttpUtil.RequestGet("http://shop.example/ecsapi/user.php", params, simpleName, new HttpUtil.GetResultListner() {
            @Override
            public void Result(String result) {
                // The dialog closes before parsing, so any response ends it.
                fragment.onDialogEnd();
                String code = new ParseData<>(context, null, result).getCode();
                if (!TextUtils.isEmpty(code) && code.equals("200")) {
                    callback.callOrderCancel();
                }
            }
        });
    }

    public void enterOrder(String order_id) {
        fragment.onDialogStart();
        Map<String, String> params = new TreeMap<>();
        params.put("act", "affirm_received");
        params.put("user_id", SharePreFerencesUtils.readUserId());
        params.put("order_id", order_id);
        HttpUtil.RequestGet("http://shop.example/ecsapi/user.php", params, simpleName, new HttpUtil.GetResultListner() {
            @Override
            public void Result(String result) {
                fragment.onDialogEnd();
                String code = new ParseData<>(context, null, result).getCode();
                if (!TextUtils.isEmpty(code) && code.equals("200")) {
                    // Confirming receipt reports success through the same callOrderCancel callback
                    // as cancelling does.
                    callback.callOrderCancel();
                }
            }
        });
    }
}
