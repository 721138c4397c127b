/*
 * Pages through goods flagged with user_defined=1 from the get_goods action, ten per request, and
 * gives the screen an adapter over them through CallCustom. When pagerCount is -1 loading starts
 * over at page 1; currentPage is never advanced here, so the caller increments it for later pages.
 * Page 1 builds a new adapter, while later pages append to goods_list and notify the existing
 * adapter.
 */
package com.bradano.dayou.model.index;

import android.content.Context;

import com.bradano.dayou.adapter.CustomGoodsListAdapter;
import com.bradano.dayou.bean.mall.Goods;
import com.bradano.dayou.bean.mall.GoodsList;
import com.bradano.dayou.model.BaseModel;
import com.bradano.dayou.utils.ParseData;
import com.bradano.dayou.utils.Utils;
import com.bradano.frame.base.BaseActivity;
import com.bradano.frame.util.HttpUtil;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class CustomModel extends BaseModel<CustomModel.CallCustom>{

    public CustomModel(Context context) {
        super(context);
    }
    public CustomGoodsListAdapter customGoodsListAdapter;
    public List<Goods> goods_list;
    /**
     * 1-based page to request next.
     */
    public int currentPage = 1;
    /**
     * Server page count; -1 until page 1 has loaded, and it forces a restart at page 1 with the
     * dialog shown.
     */
    public int pagerCount = -1;
    public String keywords;
    public void getGoods(){
        // Example: with pagerCount 2 and currentPage 3, the toast shows and callCustomClose fires
        // with no request.
        if(pagerCount==-1){
            currentPage=1;
            ((BaseActivity) context).onDialogStart();
        }else{
            if(pagerCount<currentPage){
                Utils.showToast(context,"没有更多数据");
                callback.callCustomClose();
                return;
            }
        }
        Map<String, String> data = new TreeMap<>();
        data.put("act", "get_goods");
        data.put("page",""+currentPage);
        data.put("amount","10");
        data.put("user_defined","1");
        HttpUtil.RequestGet("http://shop.example/ecsapi/category.php", data, simpleName, new HttpUtil.GetResultListner() {
            @Override
            public void Result(String result) {
                GoodsList goodsList
                        = new ParseData<GoodsList>(context,GoodsList.class,result).getData();
                if(goodsList!=null&&goodsList.getList()!=null&&goodsList.getList().size()>0) {
                    if (currentPage == 1) {
                        // The page count is read from the GoodsList pager on page 1 only.
                        pagerCount = goodsList.getPager().getPage_count();
                            goods_list = goodsList.getList();
                            customGoodsListAdapter = new CustomGoodsListAdapter(context, goods_list);
                            callback.callCostomList(customGoodsListAdapter);
                    } else {
                        // goods_list is the list held by the adapter, so appending and then
                        // notifying shows the new rows.
                        goods_list.addAll(goodsList.getList());

                        customGoodsListAdapter.notifyDataSetChanged();
                    }
                }else{
                    // A null, list-less or empty response passes null as the adapter, even on
                    // later pages.
                    callback.callCostomList(null);
                }
                // Fires for every response, before the dialog is closed.
                callback.callCustomClose();
                ((BaseActivity) context).onDialogEnd();
            }
        });
    }

    public interface CallCustom{
        void callCostomList(CustomGoodsListAdapter customGoodsListAdapter);
        void callCustomClose();
    }
}
