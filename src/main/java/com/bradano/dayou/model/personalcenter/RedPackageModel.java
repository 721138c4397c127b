/*
 * Pages through the user's red packets ten at a time and shows them through a RedPackageAdapter.
 * The first page creates the list and adapter, records the total page count and hands the adapter
 * to the listener. Later pages are appended to that same list and the adapter is notified. The
 * page sent is whatever currentPage holds, so the caller must raise it before asking for the next
 * page, and setting pagerCount to -1 restarts from page 1.
 */
package com.bradano.dayou.model.personalcenter;

import android.content.Context;

import com.bradano.dayou.adapter.RedPackageAdapter;
import com.bradano.dayou.bean.personalcenter.RedPackage;
import com.bradano.dayou.model.BaseModel;
import com.bradano.dayou.utils.ParseData;
import com.bradano.dayou.utils.Utils;
import com.bradano.frame.base.BaseActivity;
import com.bradano.frame.util.HttpUtil;
import com.bradano.frame.util.SharePreFerencesUtils;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * 红包
 */

public class RedPackageModel extends BaseModel<RedPackageModel.CallRedPackage> {


    /**
     * This list is shared with the adapter, so appending to it and calling notifyDataSetChanged
     * shows the new items.
     */
    List<RedPackage.BonusBean> bonus;
    public RedPackageAdapter redPackageAdapter;
    public int currentPage = 1;
    /**
     * Stays -1 until a non-empty first page arrives and supplies the real page count.
     */
    public int pagerCount = -1;
    public RedPackageModel(Context context) {
        super(context);
    }


    /**
     * 获取 红包列表
     */
    public void getRedPackList() {
        // Example: with pagerCount 3 and currentPage 4 the toast is shown, the close callback
        // fires and no request is made.
        if (pagerCount == -1) {
            currentPage = 1;
            ((BaseActivity) context).onDialogStart();
        } else {
            if (pagerCount < currentPage) {
                Utils.showToast(context, "没有更多数据");
                callback.callRedPackageClose();
                return;
            }
        }
        Map<String, String> data = new TreeMap<>();
        data.put("act", "bonus");
        data.put("user_id", SharePreFerencesUtils.readUserId());//用户id
        data.put("page", "" + currentPage);//当前页码
        data.put("amount", "10");//每页显示数量

        HttpUtil.RequestGet("http://api.example/ecsapi/user.php", data, simpleName, new HttpUtil.GetResultListner() {


            @Override
            public void Result(String result) {

                // Closing happens before parsing, so the listener and dialog are released even
                // when the reply is empty or unparseable.
                callback.callRedPackageClose();
                ((BaseActivity) context).onDialogEnd();

                RedPackage redPackage = new ParseData<RedPackage>(context, RedPackage.class, result).getData();
                // An empty or failed reply leaves both the list and pagerCount untouched; after an
                // empty first page pagerCount is still -1, so the next call starts over at page 1.
                if (redPackage == null || redPackage.getBonus()==null || redPackage.getBonus().size() <= 0) {
                    return;
                }
                // Any reply for page 1 rebuilds the list and adapter, so reloading with
                // currentPage at 1 replaces what the screen showed.
                if(currentPage == 1){
                    pagerCount = redPackage.getPager().getPage_count();
                    bonus = redPackage.getBonus();
                    redPackageAdapter = new RedPackageAdapter(context,bonus);
                    callback.callRedPackageList(redPackageAdapter);
                }else{
                    // Later pages reuse the list and adapter created by the page-1 reply.
                    bonus.addAll(redPackage.getBonus());
                    redPackageAdapter.notifyDataSetChanged();
                }

            }
        });

    }


    public interface CallRedPackage {
        void callRedPackageList(RedPackageAdapter redPackageAdapter);
        void callRedPackageClose();
    }
}
