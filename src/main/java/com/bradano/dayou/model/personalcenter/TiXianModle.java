/*
 * Posts a cash withdrawal for the stored user id with the amount, account holder name and card
 * number, showing the loading dialog while it waits. The reply is parsed only for its code and the
 * dialog is then hidden; since CallTiXian declares no methods, no result is passed to the caller.
 */
package com.bradano.dayou.model.personalcenter;

import android.content.Context;

import com.bradano.dayou.model.BaseModel;
import com.bradano.dayou.utils.ParseData;
import com.bradano.frame.base.BaseActivity;
import com.bradano.frame.util.HttpUtil;
import com.bradano.frame.util.SharePreFerencesUtils;

import java.util.Map;
import java.util.TreeMap;

public class TiXianModle extends BaseModel<TiXianModle.CallTiXian> {
    public TiXianModle(Context context) {
        super(context);
    }


    /**
     * 提现
     */

    public void accountOut(String amount ,String name ,String card_num) {
        ((BaseActivity) context).onDialogStart();
        Map<String, String> data = new TreeMap<>();
        data.put("act", "act_account_out");
        data.put("user_id", SharePreFerencesUtils.readUserId());//用户id
        data.put("amount", amount);//提现金额
        data.put("card_name", name);//户主
        data.put("card_number", card_num);//卡号


        // The withdrawal is sent as a POST.
        HttpUtil.RequestPost("http://api.example/ecsapi/user.php",data , simpleName, new HttpUtil.GetResultListner() {


            @Override
            public void Result(String result) {
                new ParseData<>(context, null, result).getCode();
                ((BaseActivity) context).onDialogEnd();
            }
        });

    }

    /**
     * This interface has no methods but still serves as the type argument BaseModel requires.
     */
    public   interface  CallTiXian{

    }

}
