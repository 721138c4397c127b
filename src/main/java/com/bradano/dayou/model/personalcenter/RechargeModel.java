/*
 * Reads the signed-in user's remaining account balance and submits top-up requests. accountLog
 * asks for the first page of the account log and passes only its surplus amount to
 * callAccountMoney. accountIn posts the amount and payment method and hands the parsed Recharge
 * object to callRecharge, after a toast. Both show the loading dialog before the request and hide
 * it in the Result callback. accountIn does nothing at all, with no dialog and no request, when no
 * user id is stored.
 */
package com.bradano.dayou.model.personalcenter;

import android.content.Context;
import android.text.TextUtils;

import com.bradano.dayou.bean.personalcenter.AccountLog;
import com.bradano.dayou.bean.personalcenter.Recharge;
import com.bradano.dayou.model.BaseModel;
import com.bradano.dayou.utils.ParseData;
import com.bradano.dayou.utils.Utils;
import com.bradano.frame.base.BaseActivity;
import com.bradano.frame.util.HttpUtil;
import com.bradano.frame.util.SharePreFerencesUtils;

import java.util.Map;
import java.util.TreeMap;

/**
 *  充值
 */

public class RechargeModel extends BaseModel<RechargeModel.CallRecharge> {
    public RechargeModel(Context context) {
        super(context);
    }

    /**
     * 获取账户金额
     */
    public void accountLog(){
        ((BaseActivity) context).onDialogStart();
        Map<String, String> data = new TreeMap<>();
        data.put("act", "account_log");
        data.put("user_id", SharePreFerencesUtils.readUserId());//用户id
        // Only page 1 with 10 entries is requested, because just the balance field of the reply is
        // used.
        data.put("page", "1");//当前页
        data.put("amount", "10");//每页数量

        HttpUtil.RequestGet("http://api.example/ecsapi/user.php",data , simpleName, new HttpUtil.GetResultListner() {

            @Override
            public void Result(String result) {
                // If parsing yields null no balance is reported, but the dialog below is still
                // hidden.
                AccountLog accountLog = new ParseData<AccountLog>(context, AccountLog.class,result).getData();
                if(accountLog!=null){
                    callback.callAccountMoney(accountLog.getSurplus_amount());
                }

                ((BaseActivity) context).onDialogEnd();
            }
        });

    }

    /**
     * 充值
     */
    public void  accountIn(String amount,String payment_id){
        // Without a stored user id the method returns silently, so the caller gets no callback.
        if(!TextUtils.isEmpty(SharePreFerencesUtils.readUserId())){
            ((BaseActivity) context).onDialogStart();
            Map<String, String> data = new TreeMap<>();
            data.put("act", "act_account_in");
            data.put("user_id", SharePreFerencesUtils.readUserId());//用户id
            data.put("amount", amount);//充值金额
            data.put("payment_id", payment_id);//支付方式

            // The top-up is sent as a POST, unlike the GET used to read the balance.
            HttpUtil.RequestPost("http://api.example/ecsapi/user.php",data , simpleName, new HttpUtil.GetResultListner() {

                @Override
                public void Result(String result) {
                    ((BaseActivity) context).onDialogEnd();
                    // The dialog is already hidden at this point, so a null result leaves the
                    // screen idle with no callback.
                    Recharge recharge = new ParseData<Recharge>(context, Recharge.class,result).getData();

                    if(recharge!=null){

                        Utils.showToast(context,"成功获取充值数据");

                        callback.callRecharge(recharge);
                    }

                }
            });

        }

    }


    /**
     * Listener for the recharge screen: one method receives the balance string, the other the
     * parsed top-up data.
     */
    public  interface  CallRecharge{
         void   callAccountMoney(String amount);

        void callRecharge(Recharge recharge);
    }
}
