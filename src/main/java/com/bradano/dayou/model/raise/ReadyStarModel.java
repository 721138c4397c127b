/*
 * Posts a paged group-buy list request, filtered by type, to group_buy.php.
 */
package com.bradano.dayou.model.raise;

import android.content.Context;

import com.bradano.dayou.model.BaseModel;
import com.bradano.frame.base.BaseFragment;
import com.bradano.frame.util.HttpUtil;

import java.util.Map;
import java.util.TreeMap;

public class ReadyStarModel extends BaseModel<ReadyStarModel.CallReadStar>{
	/**
	 * 当前页
	 */
	public int currentPage = 1;
	/**
	 * 总页数
	 */
	public int pagerCount = -1;

	public ReadyStarModel(Context context, BaseFragment fragment) {
		super(context, fragment);
	}

	public interface CallReadStar{

	}
	public void groupBuyList(String type) {

		Map<String,String> data=new TreeMap<String,String>();
		data.put("act","list");
		// currentPage is sent as its decimal text, so 2 becomes "2", and this method does not
		// change it.
		data.put("page",currentPage+"");
		data.put("type",type);

		HttpUtil.RequestPost("http://api.example/ecsapi/group_buy.php", data,simpleName,new HttpUtil.GetResultListner() {
			@Override
			public void Result(String result) {

			}
		});
	}

}
