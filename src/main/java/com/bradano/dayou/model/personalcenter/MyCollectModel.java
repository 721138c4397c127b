/*
 * Loads the user's favourite goods page by page, and lets an item be removed from favourites or
 * added to the cart. getCollection follows a paging rule: while pagerCount is -1 it starts at page
 * 1 with the dialog, otherwise a page past the total ends with a toast and no request. Page 1
 * builds goods_list and a MyCollectAdapter that receives this model, and later pages append to
 * that list. deleteGoods and addCar each delegate to a new PublicGoodsModel and report through
 * callDeleteOrCollect.
 */
package com.bradano.dayou.model.personalcenter;

import android.content.Context;

import com.bradano.dayou.adapter.MyCollectAdapter;
import com.bradano.dayou.bean.personalcenter.CollectList;
import com.bradano.dayou.model.BaseModel;
import com.bradano.dayou.model.goods.PublicGoodsModel;
import com.bradano.dayou.utils.ParseData;
import com.bradano.dayou.utils.Utils;
import com.bradano.frame.base.BaseActivity;
import com.bradano.frame.util.HttpUtil;
import com.bradano.frame.util.SharePreFerencesUtils;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class MyCollectModel extends BaseModel<MyCollectModel.CallMyCollect> {
    MyCollectAdapter myCollectAdapter;
    public int currentPage = 1;
    /*总共页数*/
    public int pagerCount = -1;
    public List<CollectList.GoodsListBean> goods_list;

    public MyCollectModel(Context context) {
        super(context);
    }

    public void getCollection(){

        // pagerCount is set only when page 1 returns goods. If page 1 comes back empty it stays
        // -1, and each later call starts again at page 1.
        if (pagerCount == -1){
            currentPage = 1;
            ((BaseActivity)context).onDialogStart();
        }else {
            if (pagerCount < currentPage){
                Utils.showToast(context,"没有更多数据");
                callback.callCollectClose();
                return;
            }
        }
        Map<String, String> param = new TreeMap<String,String>();
        param.put("act", "collection_list");
        param.put("user_id", SharePreFerencesUtils.readUserId());
        param.put("page", currentPage + "");
        HttpUtil.RequestGet("http://shop.example/ecsapi/user.php", param, simpleName, new HttpUtil.GetResultListner() {
            @Override
            public void Result(String entity) {
                ParseData<CollectList> parseData = new ParseData<>(context,CollectList.class,entity);
                CollectList data = parseData.getData();
                // A page with no goods changes nothing: the list and adapter stay as they were,
                // and only the close callback and dialog end run.
                if (data != null && data.getGoods_list().size() > 0){
                    if (currentPage == 1){
                        pagerCount = data.getPager().getPage_count();
                        goods_list = data.getGoods_list();
                        myCollectAdapter = new MyCollectAdapter(context,goods_list,MyCollectModel.this);
                        callback.callGetCollection(myCollectAdapter);
                    }else {
                        // Appending in place to the list the adapter already holds means
                        // notifyDataSetChanged is enough to show the new page.
                        goods_list.addAll(data.getGoods_list());
                        myCollectAdapter.notifyDataSetChanged();
                    }
                }
                callback.callCollectClose();
                ((BaseActivity)context).onDialogEnd();
            }
        });
    }

    /*取消收藏*/
    public void deleteGoods(String id){
        PublicGoodsModel collectOrCartModel = new PublicGoodsModel(context);
        // The listener ignores entity and code, so callDeleteOrCollect fires for any response and
        // the caller cannot tell success from failure.
        collectOrCartModel.collect(id,false, new PublicGoodsModel.CallResponse() {
            @Override
            public void callResponse(String entity,String code) {
                callback.callDeleteOrCollect();
            }
        });
    }
    public void addCar(String id){
        PublicGoodsModel collectOrCartModel = new PublicGoodsModel(context);
        // Reports the same way as deleteGoods: any response triggers callDeleteOrCollect.
        collectOrCartModel.addCart(id,"1",false, new PublicGoodsModel.CallResponse() {
            @Override
            public void callResponse(String entity,String code) {
                callback.callDeleteOrCollect();
            }
        });
    }

    public interface CallMyCollect{
        /*收藏列表*/
        public void callGetCollection(MyCollectAdapter adapter);
        /*收藏列表关闭*/
        public void callCollectClose();
        /*收藏或者购物车*/
        public void callDeleteOrCollect();
    }
}
