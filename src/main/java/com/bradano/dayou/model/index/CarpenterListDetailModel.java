/*
 * Fetches the detail for one article id through the get_famous action on the category endpoint and
 * hands the parsed CarpenterDetail to the screen through CallCarperterDetail; unlike most loaders
 * in this package it shows no loading dialog.
 */
package com.bradano.dayou.model.index;

import android.content.Context;

import com.bradano.dayou.bean.index.CarpenterDetail;
import com.bradano.dayou.model.BaseModel;
import com.bradano.dayou.utils.ParseData;
import com.bradano.frame.util.HttpUtil;

import java.util.Map;
import java.util.TreeMap;

public class CarpenterListDetailModel extends BaseModel<CarpenterListDetailModel.CallCarperterDetail> {
    public CarpenterListDetailModel(Context context) {
        super(context);
    }

    /**
     * article_id is sent as given. The callback fires only when parsing gives non-null data, so a
     * failed or empty response leaves the screen unchanged.
     */
    public void getFamous(String article_id){
        Map<String, String> data = new TreeMap<>();
        data.put("act", "get_famous");
        data.put("article_id",article_id);
        HttpUtil.RequestGet("http://shop.example/ecsapi/category.php", data, simpleName, new HttpUtil.GetResultListner() {
            @Override
            public void Result(String result) {
                CarpenterDetail carpenterDetail
                        = new ParseData<CarpenterDetail>(context,CarpenterDetail.class,result).getData();
                if (carpenterDetail!=null){
                     callback.callGetFamous(carpenterDetail);
                }
            }
        });
    }

    public interface CallCarperterDetail{
        void callGetFamous(CarpenterDetail carpenterDetail);
    }
}
