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
    public int currentPage = 1;
    public int pagerCount = -1;
    public MSGoodsListAdapter accountLogAdapter;

    public void getMSList(){
        if(pagerCount==-1){
            currentPage=1;
            ((BaseActivity) context).onDialogStart();
        }else{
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
                MSList accountLog = new ParseData<MSList>(context,MSList.class,result).getData();
                if (accountLog != null) {
                    pagerCount = accountLog.getPager().getPage_count();
                    if(currentPage==1){
                        accountLog.getSeckill_list();
                            account_log = accountLog.getSeckill_list();
                            accountLogAdapter = new MSGoodsListAdapter(context, account_log);
                            callback.callAccountLog(accountLogAdapter);


                    }else{
                        account_log.addAll(accountLog.getSeckill_list());

                        accountLogAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }
    List<MSList.SeckillListBean> account_log;
    public interface CallMSList{
        void callAccountLog(MSGoodsListAdapter accountLogAdapter);
        void callMSListClose();
    }
}
