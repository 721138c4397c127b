/*
 * Backs a goods detail screen. It loads the goods detail, share data and cart count by GET
 * requests, builds the description URL without a request, and hands collecting and cart adding to
 * PublicGoodsModel. Each network method opens the activity's dialog before its request and closes
 * it at the start of its response handler. It then reports through the CallGoodsDetail callback
 * only on success. The last detail response is kept in goodsDetail and its similar goods in
 * same_goods. The stored user id is sent when present, and getCartCount always sends it.
 */
package com.bradano.dayou.model.mall;

import android.content.Context;
import android.text.TextUtils;

import com.bradano.dayou.adapter.MallGridView2Adapter;
import com.bradano.dayou.bean.mall.Goods;
import com.bradano.dayou.bean.mall.GoodsDetail;
import com.bradano.dayou.bean.mall.ShareGoods;
import com.bradano.dayou.model.BaseModel;
import com.bradano.dayou.model.goods.PublicGoodsModel;
import com.bradano.dayou.utils.ParseData;
import com.bradano.frame.base.BaseActivity;
import com.bradano.frame.util.HttpUtil;
import com.bradano.frame.util.SharePreFerencesUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

public class GoodsDetailModel extends BaseModel<GoodsDetailModel.CallGoodsDetail> {
    public GoodsDetailModel(Context context) {
        super(context);
    }

    public interface CallGoodsDetail {
        void callGetGoodsDetail(MallGridView2Adapter mallGridView2Adapter, List<String> images, GoodsDetail goodsDetail);

        void callShareGoods(ShareGoods goods);

        void callGetGoodsDesc(String desc);

        void callCollectSuccess();

        void callBuySuccess(String rec_id);

        void callCartCount(String cart_count);
    }

    /**
     * Overwritten by every detail response, and set to null when parsing fails. same_goods is
     * replaced only when a response has similar goods, so it can still hold an earlier product's
     * list.
     */
    public GoodsDetail goodsDetail;
    public List<Goods> same_goods;

    public void getGoodsDetail(String goods_id) {
        ((BaseActivity) context).onDialogStart();
        Map<String, String> param = new TreeMap<>();
        param.put("act", "goods_details");
        param.put("goods_id", goods_id);
        // Without a stored user id no user_id is sent. The id is read twice, once to test it and
        // once to send it.
        if (!TextUtils.isEmpty(SharePreFerencesUtils.readUserId())) {
            param.put("user_id", SharePreFerencesUtils.readUserId());
        }
        HttpUtil.RequestGet("http://mall.example/ecsapi/goods.php", param, simpleName, new HttpUtil.GetResultListner() {
            @Override
            public void Result(String response) {
                ((BaseActivity) context).onDialogEnd();

                goodsDetail = new ParseData<>(context, GoodsDetail.class, response).getData();

                if (goodsDetail != null) {
                    // The adapter stays null and the image list stays empty when the response has
                    // none of them, so callGetGoodsDetail receives both cases.
                    MallGridView2Adapter mallGridView2Adapter = null;
                    if (goodsDetail.getSame_goods() != null && goodsDetail.getSame_goods().size() > 0) {
                        same_goods = goodsDetail.getSame_goods();
                        mallGridView2Adapter = new MallGridView2Adapter(context, goodsDetail.getSame_goods());
                    }

                    List<String> image_url = new ArrayList<>();
                    if (goodsDetail.getImg_list() != null && goodsDetail.getImg_list().size() > 0) {
                        for (int i = 0; i < goodsDetail.getImg_list().size(); i++) {
                            image_url.add("http://mall.example/" + goodsDetail.getImg_list().get(i).getImg_original());
                        }
                    }
                    callback.callGetGoodsDetail(mallGridView2Adapter, image_url, goodsDetail);
                }

            }
        });
    }

    public void getShare(String id) {
        ((BaseActivity) context).onDialogStart();
        Map<String, String> param = new TreeMap<>();
        param.put("act", "get_share_data");
        param.put("id", id);
        HttpUtil.RequestGet("http://mall.example/ecsapi/index.php", param, simpleName, new HttpUtil.GetResultListner() {
            @Override
            public void Result(String response) {
                ((BaseActivity) context).onDialogEnd();

                ShareGoods shareGoods = new ParseData<>(context, ShareGoods.class, response)
                        .getData();

                if (shareGoods != null) {
                    callback.callShareGoods(shareGoods);
                }
            }
        });
    }

    public void getGoodsDesc(String id) {
        Map<String, String> param = new TreeMap<>();
        param.put("act", "goods_desc");
        param.put("goods_id", id);
        if (!TextUtils.isEmpty(SharePreFerencesUtils.readUserId())) {
            param.put("user_id", SharePreFerencesUtils.readUserId());
        }

        // No request is made here. The query is built the same way as for a GET, and the full URL
        // is passed to callGetGoodsDesc.
        String url = HttpUtil.getUrl("http://mall.example/ecsapi/goods.php", param);

        callback.callGetGoodsDesc(url);
    }

    public void getCartCount() {
        ((BaseActivity) context).onDialogStart();
        Map<String, String> param = new TreeMap<>();
        param.put("act", "get_cart_count");
        // Sent even when the stored id is empty, unlike in the detail and description requests.
        param.put("user_id", SharePreFerencesUtils.readUserId());
        HttpUtil.RequestGet("http://mall.example/ecsapi/user.php", param, simpleName, new HttpUtil.GetResultListner() {
            @Override
            public void Result(String webresult) {
                ((BaseActivity) context).onDialogEnd();
                // ParseData is used only to get the status code, with its toast turned off. The
                // count itself is read from data.cart_count in the raw JSON.
                String code = new ParseData(context, null, webresult).setToast(false)
                        .getCode();
                if (!TextUtils.isEmpty(code) && code.equals("200")) {
                    try {
                        JSONObject jsonObject = new JSONObject(webresult);
                        JSONObject data = jsonObject.getJSONObject("data");
                        callback.callCartCount(data.getString("cart_count"));
                    } catch (
                            JSONException e) {
                        // A missing data object or cart_count field skips the callback. The dialog
                        // has already been closed at this point.
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    public void collectGoods(String id, boolean type) {
        ((BaseActivity) context).onDialogStart();
        // A new PublicGoodsModel is made for each call. type is passed on unchanged, and only code
        // 200 reports success.
        PublicGoodsModel publicGoodsModel = new PublicGoodsModel(context);
        publicGoodsModel.collect(id, type, new PublicGoodsModel.CallResponse() {
            @Override
            public void callResponse(String result, String code) {
                ((BaseActivity) context).onDialogEnd();
                if (code.equals("200")) {
                    callback.callCollectSuccess();
                }
            }
        });
    }

    public void addCardOrBuy(String goods_id, String count, String mode) {
        ((BaseActivity) context).onDialogStart();
        PublicGoodsModel publicGoodsModel = new PublicGoodsModel(context);
        // A mode of "1" passes true to addCart's flag and any other mode passes false. On code
        // 200, rec_id is read from the top level of the response and passed to callBuySuccess.
        publicGoodsModel.addCart(goods_id, count, mode.equals("1"), new PublicGoodsModel.CallResponse() {
            @Override
            public void callResponse(String webresult, String code) {
                ((BaseActivity) context).onDialogEnd();
                if (code.equals("200")) {
                    try {
                        JSONObject jsonObject = new JSONObject(webresult);
                        String rec_id = jsonObject.getString("rec_id");
                        callback.callBuySuccess(rec_id);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

}
