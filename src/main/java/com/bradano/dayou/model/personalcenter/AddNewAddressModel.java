/*
 * Sends a new or changed shipping address as a POST to the user endpoint and tells the caller
 * through CallAddNewAddress when the server answers with code "200". editAddress opens the
 * activity's progress dialog before the request and closes it inside the response listener, so the
 * context given to the constructor must be a BaseActivity. The user id is read from shared
 * preferences on each call.
 */
package com.bradano.dayou.model.personalcenter;

import android.content.Context;
import android.text.TextUtils;

import com.bradano.dayou.model.BaseModel;
import com.bradano.dayou.utils.ParseData;
import com.bradano.frame.base.BaseActivity;
import com.bradano.frame.util.HttpUtil;
import com.bradano.frame.util.SharePreFerencesUtils;

import java.util.Map;
import java.util.TreeMap;

public class AddNewAddressModel extends BaseModel<AddNewAddressModel.CallAddNewAddress> {
    public AddNewAddressModel(Context context) {
        super(context);
    }

    public void editAddress(String address_id,String province,String city,String district,
                            String address,String consignee,String mobile){
        ((BaseActivity)context).onDialogStart();

        Map<String, String> param = new TreeMap<String,String>();
        param.put("act", "act_edit_address");
        param.put("user_id", SharePreFerencesUtils.readUserId());

        // An empty or null address_id is left out of the parameters, so the same request serves
        // both adding an address and editing the record whose id is sent.
        if (!TextUtils.isEmpty(address_id)) {
            param.put("address_id", address_id);
        }
        param.put("country", "1");
        param.put("province", province);
        param.put("city", city);
        param.put("district", district);
        param.put("address", address);
        param.put("consignee", consignee);
        param.put("mobile", mobile);

        HttpUtil.RequestPost("http://shop.example/ecsapi/user.php", param, simpleName, new HttpUtil.GetResultListner() {
            @Override
            public void Result(String entity) {
                // ParseData gets a null class because only the response code is read here, not a
                // data object.
                ParseData parseData = new ParseData(context, null, entity);
                String code = parseData.getCode();
                // The empty check keeps a missing code away from equals; any code other than "200"
                // gives no callback, but the dialog still closes below.
                if (!TextUtils.isEmpty(code) && code.equals("200")){
                    callback.callAddsuccess();
                }
                ((BaseActivity)context).onDialogEnd();
            }
        });
    }

    public interface CallAddNewAddress{
        /*添加地址成功*/
        public void callAddsuccess();
    }
}
