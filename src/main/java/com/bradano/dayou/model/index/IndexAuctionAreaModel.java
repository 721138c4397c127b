/*
 * Pages through the auction items of one special, given by special_id, using the auction_list
 * action, and gives the screen an IndexAuctionAreaAdapter through CallIndexAuction. When
 * pagerCount is -1 loading starts at page 1 with the dialog shown; past the last page it shows a
 * toast and closes without a request. currentPage is never advanced here, so the caller moves it
 * forward. Page 1 creates the adapter, and later pages append to auction_list and notify it.
 */
package com.bradano.dayou.model.index;

import android.content.Context;

import com.bradano.dayou.adapter.IndexAuctionAreaAdapter;
import com.bradano.dayou.bean.index.AucionList;
import com.bradano.dayou.model.BaseModel;
import com.bradano.dayou.utils.ParseData;
import com.bradano.dayou.utils.Utils;
import com.bradano.frame.base.BaseActivity;
import com.bradano.frame.util.HttpUtil;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class IndexAuctionAreaModel extends BaseModel<IndexAuctionAreaModel.CallIndexAuction> {
    public IndexAuctionAreaModel(Context context) {
        super(context);
    }
    /**
     * Built on page 1 and reused for appends on later pages.
     */
    IndexAuctionAreaAdapter indexAuctionAreaAdapter;
    public int currentPage = 1;
    /**
     * -1 means no page has loaded yet; after page 1 it holds the server's page count.
     */
    public int pagerCount = -1;
    public List<AucionList.AuctionListBean> auction_list;

    /**
     * 根据专场标识查询拍卖在售商品信息
     * @param special_id
     */
    public void aucionList(String special_id){
        // Example: with pagerCount 5 and currentPage 6, this returns after the toast and
        // callAucionClose.
        if(pagerCount==-1){
            currentPage=1;
            ((BaseActivity) context).onDialogStart();
        }else{
            if(pagerCount<currentPage){
                Utils.showToast(context,"没有更多数据");
                callback.callAucionClose();
                return;
            }
        }
        Map<String, String> data = new TreeMap<>();
        data.put("act", "auction_list");
        // The same special_id must be passed on every page call, because it is not stored in the
        // model.
        data.put("special_id",special_id);
        data.put("page",""+currentPage);
        HttpUtil.RequestGet("http://shop.example/ecsapi/auction.php", data, simpleName, new HttpUtil.GetResultListner() {
            @Override
            public void Result(String result) {
                AucionList aucionList
                        = new ParseData<AucionList>(context,AucionList.class,result).getData();
                // An empty or unparsable response sends no list callback; only callAucionClose
                // follows.
                if(aucionList!=null
                        &&aucionList.getAuction_list()!=null
                        &&aucionList.getAuction_list().size()>0) {
                    if(currentPage==1){
                        // The page count is taken on page 1 only.
                        pagerCount = aucionList.getPager().getPage_count();
                        auction_list = aucionList.getAuction_list();
                        indexAuctionAreaAdapter = new IndexAuctionAreaAdapter(context, auction_list);
                        callback.callAucionList(indexAuctionAreaAdapter);
                    }else{
                        auction_list.addAll(aucionList.getAuction_list());
                        indexAuctionAreaAdapter.notifyDataSetChanged();
                    }
                }
                ((BaseActivity) context).onDialogEnd();
                // Sent after every response so the screen can end its loading state.
                callback.callAucionClose();
            }
        });
    }

    public interface CallIndexAuction{
        void callAucionList(IndexAuctionAreaAdapter indexAuctionAreaAdapter);
        void callAucionClose();
    }
}
