/*
 * Loads the signed-in user's delivery addresses and hands them to the screen as an AddressAdapter,
 * and also sets an address as the default or deletes one. Each request builds its parameters with
 * an "act" action name and the stored user id, sends them through HttpUtil, and handles the reply
 * in an anonymous Result callback that reports to the CallReceive listener held by BaseModel. The
 * context is cast to BaseActivity to show and hide the loading dialog, so it must be a
 * BaseActivity. After a successful default change or delete, callRefresh tells the listener to
 * reload, typically by calling addressList again.
 */
package com.bradano.dayou.model.personalcenter;

import android.content.Context;
import android.text.TextUtils;

import com.bradano.dayou.adapter.AddressAdapter;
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
 * 接收 收货地址
 */
public class ReceiveAddress extends BaseModel<ReceiveAddress.CallReceive> {

    /**
     * Holds the most recently fetched addresses; each response replaces it rather than appending
     * to it.
     */
    public List<AddressList.ConsigneeListBean> consignee_list;
    public   int currentPage = 1;
    /**
     * A value of -1 means the page count is not known yet, and addressList then treats the call as
     * a first load starting at page 1.
     */
    public int pagerCount  = -1;
    public ReceiveAddress(Context context) {
        super(context);
    }

    public void  addressList(){
        // On a first load the page is reset and the dialog shown; otherwise the page is checked
        // against the count, for example pagerCount 3 with currentPage 4 stops here with a toast
        // and no request.
        if(pagerCount==-1){
            currentPage = 1;
            ((BaseActivity) context).onDialogStart();
        }else{
            if(pagerCount<currentPage){
                Utils.showToast(context,"没有更多数据");
                // The close callback still fires on this early return, so the listener can end
                // whatever loading state it started.
                callback.callReceiveClose();
                return;
            }
        }
        // A TreeMap keeps the parameters in key order.
        Map<String, String> data = new TreeMap<>();
        data.put("act", "address_list");
        data.put("user_id", SharePreFerencesUtils.readUserId());//用户id
        HttpUtil.RequestGet("http://api.example/ecsapi/user.php",data , simpleName, new HttpUtil.GetResultListner() {


            @Override
            public void Result(String result) {
                AddressList addressList = new ParseData<AddressList>(context, AddressList.class, result).getData();

                if (addressList!=null){
                    consignee_list = addressList.getConsignee_list();
                    // A new adapter is built for every response, so the listener must swap it in
                    // rather than expect the old one to update.
                    AddressAdapter addressAdapter = new AddressAdapter(context,consignee_list );
                    callback.callAddressList(addressAdapter);
                }

                ((BaseActivity) context).onDialogEnd();
                // This runs after the dialog is hidden whether or not parsing produced a list, so
                // the listener is told to stop loading even on failure.
                callback.callReceiveClose();
            }
        });
    }



    /**
     * 设置默认地址
     */
    public void setDefault(String id){
        ((BaseActivity) context).onDialogStart();
        Map<String, String> data = new TreeMap<>();
        data.put("act", "act_address_default");
        data.put("user_id", SharePreFerencesUtils.readUserId());//用户id
        data.put("id", id);//地址id
        HttpUtil.RequestGet("http://api.example/ecsapi/user.php",data , simpleName, new HttpUtil.GetResultListner() {


            @Override
            public void Result(String result) {
                ((BaseActivity) context).onDialogEnd();
                // The reply is parsed only to read its status code; the address data is not used
                // here.
                String code = new ParseData<AddressList>(context, AddressList.class, result).getCode();
                // Only the code "200" triggers a refresh; any other or empty code just leaves the
                // dialog closed and the list unchanged.
                if(!TextUtils.isEmpty(code)&&code.equals("200")){
                    callback.callRefresh();
                }
            }
        });

    }


    /**
     * 删除
     */
    public void deleteAddress(String id){
        ((BaseActivity) context).onDialogStart();
        Map<String, String> data = new TreeMap<>();
        data.put("act", "drop_consignee");
        data.put("user_id", SharePreFerencesUtils.readUserId());//用户id
        data.put("id", id);//地址id
        HttpUtil.RequestGet("http://api.example/ecsapi/user.php",data , simpleName, new HttpUtil.GetResultListner() {


            @Override
            public void Result(String result) {
                ((BaseActivity) context).onDialogEnd();
                String code = new ParseData<AddressList>(context, AddressList.class, result).getCode();
                // Same check as setDefault: a deleted address disappears from the screen only
                // after callRefresh leads to a reload.
                if(!TextUtils.isEmpty(code)&&code.equals("200")){
                    callback.callRefresh();
                }
            }
        });

    }


    /**
     * Listener for the address screen: callAddressList delivers the adapter, callRefresh asks for
     * a reload, and callReceiveClose marks the end of a load attempt.
     */
    public interface CallReceive{
        void  callAddressList(AddressAdapter addressAdapter);
        void  callRefresh();
        void  callReceiveClose();
    }
}
