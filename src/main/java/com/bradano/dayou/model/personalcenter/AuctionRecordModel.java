/*
 * Loads the user's auction records page by page and buys the chosen records in one request.
 * getRecordList sends the page held in currentPage. Page 1 creates record_list and a new
 * AuctionRecordAdapter that is handed to the caller, and later pages append to that same list, so
 * page 1 must load first and the caller advances currentPage. record gathers ids from record_list
 * and passes them to buyAll, which POSTs them and reports the returned rec_id and flow type. Each
 * request shows the activity's dialog and closes it in the response listener.
 */
package com.bradano.dayou.model.personalcenter;

import android.content.Context;

import com.bradano.dayou.adapter.AuctionRecordAdapter;
import com.bradano.dayou.bean.personalcenter.AuctionBuy;
import com.bradano.dayou.bean.personalcenter.RecordList;
import com.bradano.dayou.model.BaseModel;
import com.bradano.dayou.utils.ParseData;
import com.bradano.frame.base.BaseActivity;
import com.bradano.frame.util.HttpUtil;
import com.bradano.frame.util.SharePreFerencesUtils;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class AuctionRecordModel extends BaseModel<AuctionRecordModel.CallAuction> {
    public AuctionRecordAdapter auctionRecordAdapter;
    public List<RecordList.RecordListBean> record_list;
    /**
     * This class never changes currentPage, so the caller sets it before each getRecordList call.
     * pagerCount below stays -1 until page 1 returns at least one record.
     */
    public int currentPage = 1;
    /*总共页数*/
    public int pagerCount = -1;

    public AuctionRecordModel(Context context) {
        super(context);
    }

    public void getRecordList(){
        ((BaseActivity)context).onDialogStart();
        Map<String, String> param = new TreeMap<String,String>();
        param.put("act", "record_list");
        param.put("user_id", SharePreFerencesUtils.readUserId());
        param.put("page",currentPage + "");
        HttpUtil.RequestGet("http://shop.example/ecsapi/auction.php", param, simpleName, new HttpUtil.GetResultListner() {
            @Override
            public void Result(String entity) {
                // The close callback and dialog end run before parsing, so the caller's loading
                // state stops even when the response holds no usable data.
                callback.callRecordClose();
                ((BaseActivity)context).onDialogEnd();
                ParseData<RecordList> parseData = new ParseData<>(context, RecordList.class, entity);
                RecordList data = parseData.getData();
                if (data != null){
                    if (data.getRecord_list() != null && data.getRecord_list().size() > 0){
                        if (currentPage == 1){
                            pagerCount = data.getPager().getPage_count();
                            record_list = data.getRecord_list();
                            auctionRecordAdapter = new AuctionRecordAdapter(context,record_list);
                            callback.callRecorList(auctionRecordAdapter);
                        }else {
                            // Later pages are added in place to the list the adapter already
                            // holds, so notifyDataSetChanged is enough to show them.
                            record_list.addAll(data.getRecord_list());
                            auctionRecordAdapter.notifyDataSetChanged();
                        }
                    }else {
                        // An empty page hands back the current adapter, which is still null if
                        // page 1 has not returned records yet.
                        callback.callRecorList(auctionRecordAdapter);
                    }
                }
            }
        });
    }

    public void buyAll(String id){
        ((BaseActivity)context).onDialogStart();
        Map<String, String> param = new TreeMap<String,String>();
        param.put("act", "auction_buy_all");
        param.put("id", id);
        param.put("user_id", SharePreFerencesUtils.readUserId());
        HttpUtil.RequestPost("http://shop.example/ecsapi/auction.php", param, simpleName, new HttpUtil.GetResultListner() {
            @Override
            public void Result(String entity) {
                ((BaseActivity)context).onDialogEnd();
                ParseData<AuctionBuy> parseData = new ParseData<>(context, AuctionBuy.class, entity);
                AuctionBuy data = parseData.getData();
                // Success needs both parsed data and code "200"; the flow type is turned into a
                // String by concatenation.
                if (data != null && parseData.getCode().equals("200")){
                    callback.callRecordSuccess(data.getRec_id(),data.getFlow_type()+"");
                }
            }
        });
    }

    /**
     * Only records with sort 0 that are marked chosen are bought. Their act_id values are joined
     * with commas, e.g. ids 12 and 15 give "12,15" once the trailing comma is removed. If none
     * qualify, or record_list is still null, no request is sent.
     */
    public void record(){
        if (record_list != null){
            StringBuffer stringBuffer = new StringBuffer();
            for (int i = 0; i < record_list.size(); i++) {
                if (record_list.get(i).getSort() == 0 && record_list.get(i).isChoose()){
                    stringBuffer.append(record_list.get(i).getAct_id()).append(",");
                }
            }
            if (stringBuffer.length() > 0){
                stringBuffer.deleteCharAt(stringBuffer.length() - 1);
                buyAll(stringBuffer.toString());
            }
        }

    }

    public interface CallAuction{
        /*拍卖记录加载成功*/
        public void callRecorList(AuctionRecordAdapter adapter);
        /*拍卖记录请求结束*/
        public void callRecordClose();
        /*批量购买成功*/
        public void callRecordSuccess(String rid,String flowType);
    }
}
