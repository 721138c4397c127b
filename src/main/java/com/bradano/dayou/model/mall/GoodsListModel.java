/*
 * Loads a category's goods ten per page, filtered by optional keywords, sort and order, and feeds
 * them to a grid adapter through the CallGoodsList callback. A pagerCount of -1 means no first
 * page has loaded yet. Page 1 creates goods_list and a new adapter, and later pages append to it
 * and notify the adapter. The caller must raise currentPage before each further call and set
 * pagerCount back to -1 to get a fresh list. Every response ends with CallGoodsListClose and the
 * dialog end.
 */
package com.bradano.dayou.model.mall;

import android.content.Context;
import android.text.TextUtils;

import com.bradano.dayou.adapter.MallGridView2Adapter;
import com.bradano.dayou.bean.mall.Goods;
import com.bradano.dayou.bean.mall.GoodsList;
import com.bradano.dayou.model.BaseModel;
import com.bradano.dayou.utils.ParseData;
import com.bradano.dayou.utils.Utils;
import com.bradano.frame.base.BaseActivity;
import com.bradano.frame.util.HttpUtil;
import com.bradano.frame.util.SharePreFerencesUtils;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class GoodsListModel extends BaseModel<GoodsListModel.CallGoodsList> {
    public GoodsListModel(Context context) {
        super(context);
    }

    /**
     * Each of these three is sent only when it is non-empty. They are read when the request is
     * built, so they must be set before getGoods is called.
     */
    public String keywords;
    public String sort;
    public String order;

    public interface CallGoodsList {
        void CallGetGoodsList(MallGridView2Adapter mallGridView2Adapter);

        void CallGetMsg(GoodsList goodsList);

        void CallGoodsListClose();
    }


    public int currentPage = 1;
    public int pagerCount = -1;
    public List<Goods> goods_list;
    MallGridView2Adapter mallGridView2Adapter;

    public void getGoods(String cat_id) {
        if (pagerCount == -1) {
            currentPage = 1;
            ((BaseActivity) context).onDialogStart();
        } else {
            // With pagerCount 5 and currentPage 6 no request is made: only the toast and the close
            // happen.
            if (pagerCount < currentPage) {
                Utils.showToast(context, "没有更多数据");
                callback.CallGoodsListClose();
                return;
            }
        }
        Map<String, String> param = new TreeMap<>();
        param.put("act", "get_goods_list");
        param.put("id", cat_id);
        // id_type is always 2 here. The user id is added only when one is stored.
        param.put("id_type", "2");
        if (!TextUtils.isEmpty(SharePreFerencesUtils.readUserId())) {
            param.put("user_id", SharePreFerencesUtils.readUserId());
        }
        if (!TextUtils.isEmpty(keywords)) {
            param.put("keywords", keywords);
        }
        if (!TextUtils.isEmpty(sort)) {
            param.put("sort", sort);
        }
        if (!TextUtils.isEmpty(order)) {
            param.put("order", order);
        }
        param.put("page", "" + currentPage);
        param.put("amount", "" + 10);
        HttpUtil.RequestGet("http://mall.example/ecsapi/category.php", param, simpleName, new HttpUtil.GetResultListner() {
            @Override
            public void Result(String webresult) {
                GoodsList goodsList = new ParseData<>(context, GoodsList.class, webresult)
                        .getData();
                // The goods are read from getGoods_list, not from getList as in the search
                // response.
                if (goodsList != null && goodsList.getGoods_list() != null
                        && goodsList.getGoods_list().size() > 0) {
                    if (currentPage == 1) {
                        pagerCount = goodsList.getPager().getPage_count();
                        goods_list = goodsList.getGoods_list();
                        mallGridView2Adapter = new MallGridView2Adapter(context, goods_list);
                        callback.CallGetGoodsList(mallGridView2Adapter);
                    } else {
                        goods_list.addAll(goodsList.getGoods_list());
                        mallGridView2Adapter.notifyDataSetChanged();
                    }
                }
                // CallGetMsg receives any parsed response, even one with no goods. An empty page
                // still leaves pagerCount, the list and the adapter unchanged.
                if (goodsList != null) {
                    callback.CallGetMsg(goodsList);
                }
                callback.CallGoodsListClose();
                ((BaseActivity) context).onDialogEnd();
            }
        });
    }
}
