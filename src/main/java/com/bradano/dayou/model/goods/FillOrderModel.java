/*
 * Drives the order confirmation screen. checkout fetches the checkout data for the selected cart
 * goods. From the reply it builds the goods and payment adapters, picks the default address and
 * passes them with the totals through callGetGoodsList. enterOrder submits the chosen options and
 * calls callEnterOrder only when the reply code is 200. The callback is the context itself, which
 * must be a BaseActivity implementing CallFillOrder.
 */
package com.bradano.dayou.model.goods;

import android.content.Context;
import android.text.TextUtils;

import com.bradano.dayou.adapter.OrderGoodsAdapter;
import com.bradano.dayou.adapter.PayItemAdapter;
import com.bradano.dayou.bean.PayList;
import com.bradano.dayou.bean.index.FillOrder;
import com.bradano.dayou.model.BaseModel;
import com.bradano.dayou.utils.ParseData;
import com.bradano.frame.base.BaseActivity;
import com.bradano.frame.util.HttpUtil;
import com.bradano.frame.util.SharePreFerencesUtils;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class FillOrderModel extends BaseModel<FillOrderModel.CallFillOrder> {
    /**
     * The latest parsed checkout reply. Each reply replaces it, and it is null when parsing fails.
     */
    public FillOrder fillOrder;
    public PayItemAdapter payItemAdapter;

    public FillOrderModel(Context context) {
        super(context);
    }

    /**
     * ids goes out as sel_cartgoods, and flow_type is sent only when it is non-empty.
     */
    public void checkout(String ids, String flow_type) {
        ((BaseActivity) context).onDialogStart();

        Map<String, String> data = new TreeMap<>();
        data.put("step", "checkout");

        data.put("user_id", SharePreFerencesUtils.readUserId());
        data.put("sel_cartgoods", ids);
        if (!TextUtils.isEmpty(flow_type)) {
            data.put("flow_type", flow_type);
        }
        HttpUtil.RequestGet("http://shop.example/ecsapi/flow.php", data, simpleName, new HttpUtil.GetResultListner() {
            @Override
            public void Result(String result) {
                // an empty bonus list comes back as an object; turn it into an array for parsing
                if (result.contains("\"bonus_list\":{}")) {
                    // replaceAll takes a regex, so the quotes and braces are escaped, and every
                    // occurrence is rewritten.
                    result = result.replaceAll("\\\"bonus_list\\\":\\{\\}", "\"bonus_list\":[]");
                }
                fillOrder = new ParseData<>(context, FillOrder.class, result).getData();
                if (null != fillOrder) {
                    // Stays null when the goods list is null or empty, and the callback then
                    // receives a null adapter.
                    OrderGoodsAdapter orderGoodsAdapter = null;
                    if (null != fillOrder.getGoods_list() && fillOrder.getGoods_list().size() > 0) {

                        List<FillOrder.GoodsListBean> list = fillOrder.getGoods_list();
                        orderGoodsAdapter = new OrderGoodsAdapter(context, list);
                    }


                    FillOrder.ConsigneeListBean consigneeListBean = null;
                    if (null != fillOrder.getConsignee_list() && fillOrder.getConsignee_list().size() > 0) {
                        // The loop does not stop at a match, so if several entries have def_addr
                        // "1" the last one wins. If none has it, the address passed on is null.
                        for (int i = 0; i < fillOrder.getConsignee_list().size(); i++) {
                            if (fillOrder.getConsignee_list().get(i).getDef_addr().equals("1")) {
                                consigneeListBean = fillOrder.getConsignee_list().get(i);
                            }

                        }
                    }

                    // Payment methods come from the first payment_list entry only, so the reply
                    // must carry at least one entry.
                    List<PayList> payLists = fillOrder.getPayment_list().get(0).getPay_list().getList();
                    payItemAdapter = new PayItemAdapter(context, payLists);
                    callback.callGetGoodsList(orderGoodsAdapter, consigneeListBean, payItemAdapter, fillOrder.getTotal());
                }

                ((BaseActivity) context).onDialogEnd();
            }
        });

    }


    /**
     * user_id, sel_cartgoods and payment are always sent. Each optional argument is added only
     * when non-empty, so an empty bonus leaves out the bonus key.
     */
    public void enterOrder(String ids, String payment, String bonus, String address_id, String best_time, String extension_code, String extension_id, String flow_type, String buy_type) {
        ((BaseActivity) context).onDialogStart();

        Map<String, String> data = new TreeMap<>();
        data.put("step", "done");
        data.put("user_id", SharePreFerencesUtils.readUserId());
        data.put("sel_cartgoods", ids);
        data.put("payment", payment);

        if (!TextUtils.isEmpty(bonus)) data.put("bonus", bonus);
        if (!TextUtils.isEmpty(address_id)) data.put("address_id", address_id);
        if (!TextUtils.isEmpty(best_time)) data.put("best_time", best_time);
        if (!TextUtils.isEmpty(extension_code)) data.put("extension_code", extension_code);
        if (!TextUtils.isEmpty(extension_id)) data.put("extension_id", extension_id);
        if (!TextUtils.isEmpty(flow_type)) data.put("flow_type", flow_type);
        if (!TextUtils.isEmpty(buy_type)) data.put("buy_type", buy_type);


        HttpUtil.RequestPost("http://shop.example/ecsapi/flow.php", data, simpleName, new HttpUtil.GetResultListner() {
            @Override
            public void Result(String result) {
                ((BaseActivity) context).onDialogEnd();
                String code = new ParseData<>(context, null, result).getCode();

                // Any other code, including an empty one, leaves callEnterOrder uncalled, and this
                // method does nothing more.
                if (!TextUtils.isEmpty(code) && code.equals("200")) {
                    callback.callEnterOrder();
                }


            }
        });

    }

    public interface CallFillOrder {
        void callGetGoodsList(OrderGoodsAdapter orderGoodsAdapter, FillOrder.ConsigneeListBean address, PayItemAdapter adapter, FillOrder.TotalBean total);

        void callEnterOrder();
    }
}
