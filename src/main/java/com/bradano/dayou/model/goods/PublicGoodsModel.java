/*
 * Goods actions shared across screens: adding to the cart, collecting or uncollecting an item, and
 * fetching categories. addCart and collect first check for a stored user id, and open
 * LoginActivity instead of sending when there is none. Otherwise they send the request and pass
 * the raw result and the parsed code to the optional CallResponse. getCat needs no login and
 * passes only the raw result to CallGetCat. The context must be a BaseActivity, whose class name
 * is passed with each request.
 */
package com.bradano.dayou.model.goods;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.bradano.dayou.ui.LoginActivity;
import com.bradano.dayou.utils.ParseData;
import com.bradano.frame.base.BaseActivity;
import com.bradano.frame.util.HttpUtil;
import com.bradano.frame.util.SharePreFerencesUtils;

import java.util.Map;
import java.util.TreeMap;

public class PublicGoodsModel {
    Context context;
    public String simple_name;

    public PublicGoodsModel(Context context) {
        this.context = context;
        // Throws ClassCastException when the context is not a BaseActivity.
        simple_name = ((BaseActivity) context).getClass().getSimpleName();
    }


    /**
     * When no user id is stored, nothing is sent and the callback is never called.
     */
    public void addCart(String goods_id, String number, boolean isOneStepBuy, final CallResponse callResponse) {
        if (TextUtils.isEmpty(SharePreFerencesUtils.readUserId())) {
            context.startActivity(new Intent(context, LoginActivity.class));
        } else {
            Map<String, String> params = new TreeMap<>();
            params.put("act", "addcart");
            params.put("goods_id", goods_id);
            params.put("user_id", SharePreFerencesUtils.readUserId());
            // one_step_buy is sent only when it is true, never as "0".
            if (isOneStepBuy) {
                params.put("one_step_buy", "1");
            }
            // Quantity defaults: an empty string or "0" is sent as "1", while "3" is sent
            // unchanged.
            if (TextUtils.isEmpty(number)) {
                params.put("number", "1");
            } else {
                if (number.equals("0")) {
                    params.put("number", "1");
                } else {
                    params.put("number", number);
                }
            }

            HttpUtil.RequestPost("http://shop.example/ecsapi/cart.php", params, simple_name, new HttpUtil.GetResultListner() {
                @Override
                public void Result(String result) {

                    // The code comes from ParseData, and callers decide success by comparing it.
                    String code = new ParseData<>(context, null, result).getCode();

                    // The callback may be null for fire-and-forget calls.
                    if (null != callResponse) {
                        callResponse.callResponse(result, code);
                    }

                }
            });
        }
    }

    public void collect(String good_id, boolean isCollect, final CallResponse callResponse) {
        if (TextUtils.isEmpty(SharePreFerencesUtils.readUserId())) {
            context.startActivity(new Intent(context, LoginActivity.class));
        } else {
            Map<String, String> params = new TreeMap<>();
            params.put("act", "collection");
            params.put("goods_id", good_id);
            params.put("user_id", SharePreFerencesUtils.readUserId());

            // aim is "1" to collect the item and "2" to remove it from the collection.
            params.put("aim", isCollect ? "1" : "2");

            HttpUtil.RequestGet("http://shop.example/ecsapi/user.php", params, simple_name, new HttpUtil.GetResultListner() {
                @Override
                public void Result(String result) {

                    String code = new ParseData<>(context, null, result).getCode();

                    if (null != callResponse) {
                        callResponse.callResponse(result, code);
                    }

                }
            });

        }
    }


    /**
     * Unlike the other two methods, this one sends without a login check.
     */
    public void getCat(final CallGetCat callGetCat) {
        Map<String, String> params = new TreeMap<>();
        params.put("act", "getcat");
        HttpUtil.RequestGet("http://shop.example/ecsapi/category.php", params, simple_name, new HttpUtil.GetResultListner() {
            @Override
            public void Result(String result) {

                if (null != callGetCat) {
                    callGetCat.callResponse(result);
                }
            }
        });

    }


    public interface CallResponse {
        public void callResponse(String result, String code);
    }


    public interface CallGetCat {
        public void callResponse(String result);
    }
}
