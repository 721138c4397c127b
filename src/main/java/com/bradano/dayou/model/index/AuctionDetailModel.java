/*
 * Loads one auction item's detail, sends a one-price purchase request and places bids, each as a
 * GET to the same auction endpoint with an "act" value choosing the operation. Every call raises
 * the hosting activity's loading dialog before sending and lowers it inside the result listener,
 * so the context must be a BaseActivity. Parsed results go back to the screen through
 * CallAuctionDetail. auctionView also builds the two adapters the screen binds, and keeps the
 * detail and the grid adapter in public fields for later use.
 */
package com.bradano.dayou.model.index;

import android.content.Context;
import android.text.TextUtils;

import com.bradano.dayou.adapter.MallGridView2Adapter;
import com.bradano.dayou.adapter.RecordAdapter;
import com.bradano.dayou.bean.index.AuctionDetail;
import com.bradano.dayou.bean.index.OnePrice;
import com.bradano.dayou.bean.mall.Goods;
import com.bradano.dayou.model.BaseModel;
import com.bradano.dayou.utils.ParseData;
import com.bradano.frame.base.BaseActivity;
import com.bradano.frame.util.HttpUtil;
import com.bradano.frame.util.SharePreFerencesUtils;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class AuctionDetailModel extends BaseModel<AuctionDetailModel.CallAuctionDetail>{
    public AuctionDetailModel(Context context) {
        super(context);
    }
    /**
     * Holds the detail from the latest auctionView response; it is reassigned on each response and
     * is null when parsing yielded no data.
     */
    public AuctionDetail auctionDetail;
    public MallGridView2Adapter mallGridView2Adapter;
    public void auctionView(String id){
        ((BaseActivity) context).onDialogStart();
        // TreeMap iterates its keys in sorted order, so the parameters always come out in the same
        // order whatever order they are put in.
        Map<String, String> data = new TreeMap<>();
        data.put("act", "auction_view");
        data.put("id",id);
        // The stored user id is sent with the item id so the server can tailor the detail to the
        // current user.
        data.put("user_id", SharePreFerencesUtils.readUserId());
        // Always asks for page 1; this model keeps no paging state for the detail.
        data.put("page","1");
        HttpUtil.RequestGet("http://shop.example/ecsapi/auction.php", data, simpleName, new HttpUtil.GetResultListner() {
            @Override
            public void Result(String result) {
                // When getData gives null, no callback fires, but the dialog below is still
                // closed.
                auctionDetail = new ParseData<AuctionDetail>(context,AuctionDetail.class, result).getData();
                if(auctionDetail!=null){
                    List<Goods> best = auctionDetail.getBest();
                    mallGridView2Adapter = new MallGridView2Adapter(context, best);
                    // The log list feeds a RecordAdapter that is built for each response; unlike
                    // the grid adapter, it is not kept in a field.
                    List<AuctionDetail.AuctionLogBean.LogBean> log = auctionDetail.getAuction_log().getLog();
                    RecordAdapter recordAdapter = new RecordAdapter(context, log);
                    // All three values are delivered in one call so the screen can bind the
                    // detail, the best-goods grid and the log together.
                    callback.callAuctionView(auctionDetail, mallGridView2Adapter, recordAdapter);
                }
                ((BaseActivity) context).onDialogEnd();
            }
        });
    }

    /**
     * Sends auction_one_price for the given item and the current user; the dialog is closed as
     * soon as any response arrives, before parsing.
     */
    public void onePrice(String id){
        ((BaseActivity) context).onDialogStart();
        Map<String, String> data = new TreeMap<>();
        data.put("act", "auction_one_price");
        data.put("id",id);
        data.put("user_id", SharePreFerencesUtils.readUserId());
        HttpUtil.RequestGet("http://shop.example/ecsapi/auction.php", data, simpleName, new HttpUtil.GetResultListner() {
            @Override
            public void Result(String result) {
                ((BaseActivity) context).onDialogEnd();
                OnePrice onePrice = new ParseData<OnePrice>(context,OnePrice.class, result).getData();
                if (onePrice!=null){
                    // Only a non-null parsed OnePrice reaches the screen; otherwise the screen
                    // gets no signal at all.
                    callback.callOnePrice(onePrice);
                }
            }
        });
    }

    /**
     * The price string goes to the server exactly as the caller passes it, with no local checks.
     */
    public void auctionBid(String id,String price){
        ((BaseActivity) context).onDialogStart();
        Map<String, String> data = new TreeMap<>();
        data.put("act", "auction_bid");
        data.put("id",id);
        data.put("user_id", SharePreFerencesUtils.readUserId());
        data.put("price",price);
        HttpUtil.RequestGet("http://shop.example/ecsapi/auction.php", data, simpleName, new HttpUtil.GetResultListner() {
            @Override
            public void Result(String result) {
                ((BaseActivity) context).onDialogEnd();
                // Only the response code is read, so ParseData is given a null class and no data
                // body is parsed.
                String code = new ParseData(context,null, result).getCode();
                // Success needs a code exactly equal to "200"; isEmpty guards the equals call
                // against a null or empty code, and any other code produces no callback.
                if(!TextUtils.isEmpty(code)&&code.equals("200")){
                    callback.callAuctionSuccess();
                }
            }
        });
    }

    /**
     * Implemented by the screen that owns this model; each method matches one request above and
     * fires only on that request's success path.
     */
    public interface CallAuctionDetail{
        void callAuctionView(AuctionDetail auctionDetail,MallGridView2Adapter mallGridView2Adapter,RecordAdapter recordAdapter);
        void callOnePrice(OnePrice onePrice);
        void callAuctionSuccess();
    }
}
