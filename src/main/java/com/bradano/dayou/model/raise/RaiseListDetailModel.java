/*
 * Fetches one group-buy campaign's detail by id and hands it to the screen through
 * CallRaiseListDetail, then wraps its recommended goods in a MallGridView2Adapter for a second
 * callback. The context must be a BaseActivity, whose progress dialog opens before the GET and
 * closes when the response returns.
 */
package com.bradano.dayou.model.raise;

import android.content.Context;

import com.bradano.dayou.adapter.MallGridView2Adapter;
import com.bradano.dayou.bean.mall.Goods;
import com.bradano.dayou.bean.raise.RaiseDetail;
import com.bradano.dayou.model.BaseModel;
import com.bradano.dayou.utils.ParseData;
import com.bradano.frame.base.BaseActivity;
import com.bradano.frame.util.HttpUtil;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class RaiseListDetailModel extends BaseModel<RaiseListDetailModel.CallRaiseListDetail>{
	public RaiseDetail raiseDetail;
	public List<Goods> recom_goods;
	public RaiseListDetailModel(Context context) {
		super(context);
	}

	public interface CallRaiseListDetail{
		public void callRaiseDetail(RaiseDetail detail);
		public void callRaiseRecomGoods(MallGridView2Adapter adapter);
	}
	public void getView(String id){

		((BaseActivity)context).onDialogStart();
		Map<String,String> data=new TreeMap<String,String>();
		data.put("act","detail");
		data.put("id",id);

		HttpUtil.RequestGet("http://api.example/ecsapi/group_buy.php", data,simpleName,new HttpUtil.GetResultListner() {
			@Override
			public void Result(String result) {

				((BaseActivity)context).onDialogEnd();

				ParseData<RaiseDetail> parseData = new ParseData<RaiseDetail>(context, RaiseDetail.class, result);
				raiseDetail=parseData.getData();
				// Nothing reaches the callback when parsing fails. On success the detail is
				// delivered first, and the adapter follows only if at least one recommended item
				// exists, so an empty list leaves recom_goods holding its previous value.
				if (raiseDetail!=null){
					callback.callRaiseDetail(raiseDetail);
					if (raiseDetail.getRecom_goods()!=null&&raiseDetail.getRecom_goods().size()>0){
						recom_goods=raiseDetail.getRecom_goods();
						MallGridView2Adapter mallGridView2Adapter = new MallGridView2Adapter(context,recom_goods);
						callback.callRaiseRecomGoods(mallGridView2Adapter);
					}
				}
			}
		});
	}
}
