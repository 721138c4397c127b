/*
 * Pages through a category's shops, ten per request, and hands a StoreAdapter to the
 * CallGoodsStore callback. The first page is recognised by a pagerCount of -1; it sets the page
 * count and builds the adapter over shop_list. Later pages append to that list and notify the
 * adapter. The caller advances currentPage between calls, and every response ends with the dialog
 * end and then callGoodsStoreClose.
 */
package com.bradano.dayou.model.mall;

import android.content.Context;

import com.bradano.dayou.adapter.StoreAdapter;
import com.bradano.dayou.bean.mall.GoodsStoreList;
import com.bradano.dayou.model.BaseModel;
import com.bradano.dayou.utils.ParseData;
import com.bradano.dayou.utils.Utils;
import com.bradano.frame.base.BaseActivity;
import com.bradano.frame.util.HttpUtil;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class GoodsStoreModel extends BaseModel<GoodsStoreModel.CallGoodsStore> {
    public GoodsStoreModel(Context context) {
        super(context);
    }

    public interface CallGoodsStore {
        void callShopList(StoreAdapter storeAdapter);

        void callGoodsStoreClose();
    }

    public int currentPage = 1;
    /**
     * Stays -1 until a first page with shops arrives. After that it is the total page count that
     * getShopList compares currentPage against.
     */
    public int pagerCount = -1;
    private List<GoodsStoreList.ShopListBean> shop_list;
    private StoreAdapter storeAdapter;

    public void getShopList(String cat_id) {
        if (pagerCount == -1) {
            currentPage = 1;
            ((BaseActivity) context).onDialogStart();
        } else {
            // Past the last page, for example currentPage 3 with 2 pages, only a toast and the
            // close happen.
            if (pagerCount < currentPage) {
                Utils.showToast(context, "没有更多数据");
                callback.callGoodsStoreClose();
                return;
            }
        }
        Map<String, String> param = new TreeMap<>();
        param.put("act", "shop_list");
        param.put("cat_id", cat_id);
        param.put("page", "" + currentPage);
        param.put("amount", "" + 10);
        HttpUtil.RequestGet("http://mall.example/ecsapi/category.php", param, simpleName, new HttpUtil.GetResultListner() {
            @Override
            public void Result(String webresult) {
                GoodsStoreList goodsStoreList = new ParseData<>(context,
                        GoodsStoreList.class, webresult).getData();
                // An empty page leaves the list and the adapter as they were. An empty first page
                // also keeps pagerCount at -1, so the next call starts over.
                if (goodsStoreList != null && goodsStoreList.getShop_list().size() > 0) {
                    if (currentPage == 1) {
                        pagerCount = goodsStoreList.getPager().getPage_count();
                        shop_list = goodsStoreList.getShop_list();
                        storeAdapter = new StoreAdapter(context, shop_list);
                        callback.callShopList(storeAdapter);
                    } else {
                        shop_list.addAll(goodsStoreList.getShop_list());
                        storeAdapter.notifyDataSetChanged();
                    }
                }
                ((BaseActivity) context).onDialogEnd();
                callback.callGoodsStoreClose();
            }
        });
    }
}
