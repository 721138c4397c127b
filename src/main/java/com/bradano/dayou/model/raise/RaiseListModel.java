/*
 * Requests the buy list for one campaign id and turns its recommended goods into a
 * RaiseListAdapter for the screen. The progress dialog opens before the GET, and on every response
 * the caller's refresh state is released before parsing.
 */
package com.bradano.dayou.model.raise;

import android.content.Context;

import com.bradano.dayou.adapter.RaiseListAdapter;
import com.bradano.dayou.bean.raise.RaiseList;
import com.bradano.dayou.model.BaseModel;
import com.bradano.dayou.utils.ParseData;
import com.bradano.frame.base.BaseActivity;
import com.bradano.frame.util.HttpUtil;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class RaiseListModel extends BaseModel<RaiseListModel.CallRaiseList>{
	public List<RaiseList.RecomGoodsBean> recom_goods;
	public RaiseListModel(Context context) {
		super(context);
	}

	public interface CallRaiseList{
		public void callRefresh();
		public void callRecomGoods(RaiseListAdapter raiseAdapter, RaiseList raiseList);
	}

	public void buyList(String id) {

		((BaseActivity)context).onDialogStart();
		Map<String,String> data=new TreeMap<String,String>();
		data.put("act","buy_list");
		data.put("id",id);

		HttpUtil.RequestGet("http://api.example/ecsapi/group_buy.php", data,simpleName,new HttpUtil.GetResultListner() {
			@Override
			public void Result(String result) {

				((BaseActivity)context).onDialogEnd();

				// Called ahead of parsing, so the refresh ends even when the response cannot be
				// parsed.
				callback.callRefresh();
				ParseData<RaiseList> parseData = new ParseData<RaiseList>(context, RaiseList.class, result);
				RaiseList raiseList=parseData.getData();
				if (raiseList!=null) {
					recom_goods=raiseList.getRecom_goods();
					// When the list is null or empty, callRecomGoods is skipped, although
					// recom_goods has already been replaced.
					if (recom_goods!=null&&recom_goods.size()>0){

						RaiseListAdapter raiseAdapter = new RaiseListAdapter(context,recom_goods);
						callback.callRecomGoods(raiseAdapter,raiseList);
					}
				}
			}
		});
	}
}
