/*
 * Loads a paged list through the famous_list action, optionally filtered by cat_id, and separately
 * loads goods categories through PublicGoodsModel. Paging state lives in currentPage and
 * pagerCount. Setting pagerCount back to -1 restarts from page 1, and because currentPage is never
 * advanced here, the caller must increment it to get the next page. Page 1 creates the adapter and
 * hands it to the screen, while later pages append to the same list and notify that adapter.
 * callCarpenterClose is sent at the end of every attempt, including when no pages remain.
 */
package com.bradano.dayou.model.index;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.bradano.dayou.adapter.CarpenterListAdapter;
import com.bradano.dayou.adapter.MallCatAdapter;
import com.bradano.dayou.bean.Pager;
import com.bradano.dayou.bean.index.FamouList;
import com.bradano.dayou.bean.mall.Cat;
import com.bradano.dayou.model.BaseModel;
import com.bradano.dayou.model.goods.PublicGoodsModel;
import com.bradano.dayou.utils.ParseData;
import com.bradano.dayou.utils.Utils;
import com.bradano.frame.base.BaseActivity;
import com.bradano.frame.util.HttpUtil;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class CarpenterListModel extends BaseModel<CarpenterListModel.CallCarpenter>{
    /**
     * 1-based number of the page to request next.
     */
    public int currentPage = 1;
    /**
     * Total page count reported by the server; -1 means no first page has loaded yet.
     */
    public int pagerCount = -1;
    public List<FamouList.FamousListBean> famous_list;
    /**
     * Created on page 1 and reused for appends on later pages.
     */
    CarpenterListAdapter carpenterListAdapter;
    public CarpenterListModel(Context context) {
        super(context);
    }
    /**
     * Optional category filter; when it is null or empty the request leaves out cat_id and asks
     * for all categories.
     */
    public String cat_id;
    /**
     * 根据分类标识查询明匠
     */
    public void getFamouList(){
        // A fresh load resets to page 1 and shows the dialog. Otherwise a page past the end stops
        // early: with pagerCount 3 and currentPage 4, the toast shows, the close callback fires
        // and no request is sent.
        if(pagerCount==-1){
            currentPage=1;
            ((BaseActivity) context).onDialogStart();
        }else{
            if(pagerCount<currentPage){
                Utils.showToast(context,"没有更多数据");
                callback.callCarpenterClose();
                return;
            }
        }
        Map<String, String> data = new TreeMap<>();
        data.put("act", "famous_list");
        if(!TextUtils.isEmpty(cat_id)){
            data.put("cat_id",cat_id);
        }
        data.put("page",""+currentPage);
        data.put("amount","10");
        HttpUtil.RequestGet("http://shop.example/ecsapi/category.php", data, simpleName, new HttpUtil.GetResultListner() {
            @Override
            public void Result(String result) {
                FamouList famouList = new ParseData<FamouList>(context,FamouList.class,result).getData();
                if(famouList!=null&&famouList.getFamous_list().size()>0){
                    if(currentPage==1){
                        // The page count comes from a second parse of the raw result into Pager
                        // and is read only on page 1, so later pages keep that first value.
                        pagerCount = new Gson().fromJson(result, Pager.class).getPager().getPage_count();
                            famous_list = famouList.getFamous_list();
                            carpenterListAdapter = new CarpenterListAdapter(context, famous_list);
                           callback.callGetFamouList(carpenterListAdapter);
                    }else{
                        // Appending works because famous_list is the same list object the adapter
                        // was given on page 1.
                        famous_list.addAll(famouList.getFamous_list());
                        carpenterListAdapter.notifyDataSetChanged();
                    }
                }else{
                    // A null or empty response hands null to the screen as the adapter, on any
                    // page.
                    callback.callGetFamouList(null);
                }
                ((BaseActivity) context).onDialogEnd();
                // Sent after every response so the screen can end its loading state.
                callback.callCarpenterClose();
            }
        });
    }

    /**
     * 获得商品分类
     */
    public List<Cat.CatListBean> cat_list;
    /**
     * Sends the request through PublicGoodsModel and parses its raw result here. The list is kept
     * in cat_list and wrapped in a new MallCatAdapter only when both the parsed Cat and its list
     * are non-null.
     */
    public void getCat(){
        ((BaseActivity) context).onDialogStart();
        PublicGoodsModel publicGoodsModel = new PublicGoodsModel(context);
        publicGoodsModel.getCat(new PublicGoodsModel.CallGetCat() {
            @Override
            public void callResponse(String result) {
                ((BaseActivity) context).onDialogEnd();
                Cat cat
                        = new ParseData<Cat>(context,Cat.class,result).getData();
                if (cat!=null){
                    cat_list = cat.getCat_list();
                    if(cat_list!=null){
                        MallCatAdapter mallCatAdapter = new MallCatAdapter(context, cat_list);
                        callback.callMallCat(mallCatAdapter);
                    }
                }
            }
        });
    }

    public interface CallCarpenter{
        void callGetFamouList(CarpenterListAdapter carpenterListAdapter);
        void callMallCat(MallCatAdapter mallCatAdapter);
        void callCarpenterClose();
    }
}
