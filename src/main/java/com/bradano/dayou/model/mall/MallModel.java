/*
 * Loads the mall home page in one GET and splits it into three adapters: categories, recommended
 * goods and recommended shops. Unlike the models bound to an activity, it shows and hides the
 * dialog through the fragment given to the constructor. The response handler ends the dialog and
 * calls callMallClose before parsing, so both happen even when nothing is delivered.
 */
package com.bradano.dayou.model.mall;

import android.content.Context;

import com.bradano.dayou.adapter.MallBannerAdapter;
import com.bradano.dayou.adapter.MallGridView2Adapter;
import com.bradano.dayou.adapter.MallStoreAdapter;
import com.bradano.dayou.bean.mall.Goods;
import com.bradano.dayou.bean.mall.MallIndex;
import com.bradano.dayou.model.BaseModel;
import com.bradano.dayou.utils.ParseData;
import com.bradano.frame.base.BaseFragment;
import com.bradano.frame.util.HttpUtil;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class MallModel extends BaseModel<MallModel.CallMall> {

    public MallModel(Context context, BaseFragment fragment) {
        super(context, fragment);
    }

    public interface CallMall {
        void callGetCat(MallBannerAdapter catListAdapter);

        void callRecomGoods(MallGridView2Adapter recomGoodsAdapter);

        void callRecomShow(MallStoreAdapter mallStoreAdapter);

        void callMallClose();
    }

    /**
     * Each is kept from the last response that had that section, so both keep their older values
     * when a later response lacks it.
     */
    public List<MallIndex.CatListBean> cat_list;
    public MallGridView2Adapter recomGoodsAdapter;

    public void mallIndex() {
        fragment.onDialogStart();
        Map<String, String> param = new TreeMap<>();
        param.put("act", "famous_mall_index");
        HttpUtil.RequestGet("http://mall.example/ecsapi/category.php", param, simpleName, new HttpUtil.GetResultListner() {
            @Override
            public void Result(String webresult) {
                fragment.onDialogEnd();
                callback.callMallClose();
                MallIndex mallIndex = new ParseData<>(context, MallIndex.class, webresult)
                        .getData();
                // Each section is reported only when it is non-empty, so one response can trigger
                // anywhere from zero to three of the callbacks. Nothing is reported when parsing
                // yields null.
                if (mallIndex != null) {
                    if (mallIndex.getCat_list() != null && mallIndex.getCat_list().size() > 0) {
                        cat_list = mallIndex.getCat_list();
                        MallBannerAdapter catListAdapter = new MallBannerAdapter(context, cat_list);
                        callback.callGetCat(catListAdapter);
                    }
                    if (mallIndex.getRecom_goods() != null && mallIndex.getRecom_goods().size() > 0) {
                        List<Goods> goods_list = mallIndex.getRecom_goods();
                        recomGoodsAdapter = new MallGridView2Adapter(context, goods_list);
                        callback.callRecomGoods(recomGoodsAdapter);
                    }
                    if (mallIndex.getRecom_shop() != null && mallIndex.getRecom_shop().size() > 0) {
                        List<MallIndex.RecomShopBean> recom_shop = mallIndex.getRecom_shop();
                        MallStoreAdapter mallStoreAdapter = new MallStoreAdapter(context, recom_shop);
                        callback.callRecomShow(mallStoreAdapter);
                    }
                }
            }
        });
    }
}
