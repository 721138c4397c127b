/*
 * Pages through the seckill_list action on the goods endpoint and gives the screen an
 * MSGoodsListAdapter through CallMSList. When pagerCount is -1 loading starts at page 1 with the
 * dialog shown; past the last page it shows a toast and closes without a request. currentPage is
 * never advanced here, so the caller increments it. callMSListClose and onDialogEnd run for every
 * response before parsing, and page 1 builds the adapter while later pages append to seckill_list
 * and notify it.
 */
package com.bradano.dayou.model.index;

import android.content.Context;

import com.bradano.dayou.adapter.MSGoodsListAdapter;
import com.bradano.dayou.bean.index.MSList;
import com.bradano.dayou.model.BaseModel;
import com.bradano.dayou.utils.ParseData;
import com.bradano.dayou.utils.Utils;
import com.bradano.frame.base.BaseActivity;
import com.bradano.frame.util.HttpUtil;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class MSListModel extends BaseModel<MSListModel.CallMSList> {
    public MSListModel(Context context) {
        super(context);
    }
    /**
     * 1-based page to request next.
     */
    public int currentPage = 1;
    /**
     * -1 until a response is parsed; after that it is refreshed from every non-null response.
     */
    public int pagerCount = -1;
    public MSGoodsListAdapter msGoodsListAdapter;

    public void getMSList(){
        if(pagerCount==-1){
            currentPage=1;
            ((BaseActivity) context).onDialogStart();
        }else{
            // Example: with pagerCount 4 and currentPage 5, only the toast and callMSListClose
            // happen.
            if(pagerCount<currentPage){
                Utils.showToast(context,"没有更多数据");
                callback.callMSListClose();
                return;
            }
        }
        Map<String, String> data = new TreeMap<>();
        data.put("act", "seckill_list");
        data.put("page",""+currentPage);
        HttpUtil.RequestGet("http://shop.example/ecsapi/goods.php", data, simpleName, new HttpUtil.GetResultListner() {
            @Override
            public void Result(String result) {
                callback.callMSListClose();
                ((BaseActivity) context).onDialogEnd();
                MSList msList = new ParseData<MSList>(context,MSList.class,result).getData();
                if (msList != null) {
                    // Unlike a read done on page 1 only, the page count is updated on every
                    // successful page, so a change on the server is picked up mid-scroll.
                    pagerCount = msList.getPager().getPage_count();
                    if(currentPage==1){
                            // seckill_list is the same list handed to the adapter, which lets
                            // later pages append to it directly.
                            seckill_list = msList.getSeckill_list();
                            msGoodsListAdapter = new MSGoodsListAdapter(context, seckill_list);
                            callback.callSeckillList(msGoodsListAdapter);


                    }else{
                        seckill_list.addAll(msList.getSeckill_list());

                        // Notifying after addAll makes the adapter show the appended rows.
                        msGoodsListAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }
    /**
     * Set on page 1 and extended by each later page.
     */
    List<MSList.SeckillListBean> seckill_list;
    public interface CallMSList{
        void callSeckillList(MSGoodsListAdapter msGoodsListAdapter);
        void callMSListClose();
    }
}
