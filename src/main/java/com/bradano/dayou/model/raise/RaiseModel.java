/*
 * Pages through the group-buy list for a fragment, building a RaiseAdapter from page one and
 * appending later pages to the same list. currentPage and pagerCount carry the paging state
 * between calls. pagerCount stays -1 until the first response and afterwards holds the server's
 * page count. Every call ends with callRaiseClose, even when no request is sent.
 */
package com.bradano.dayou.model.raise;

import android.content.Context;

import com.bradano.dayou.adapter.RaiseAdapter;
import com.bradano.dayou.bean.raise.GroupList;
import com.bradano.dayou.model.BaseModel;
import com.bradano.dayou.utils.ParseData;
import com.bradano.dayou.utils.Utils;
import com.bradano.frame.base.BaseFragment;
import com.bradano.frame.util.HttpUtil;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class RaiseModel extends BaseModel<RaiseModel.CallRaise> {
	public List<GroupList.GroupListBean> group_list;
	RaiseAdapter raiseAdapter;
	/**
	 * 当前页
	 */
	public int currentPage = 1;
	/**
	 * 总页数
	 */
	public int pagerCount = -1;
	public RaiseModel(Context context, BaseFragment fragment) {
		super(context, fragment);
	}

	public interface CallRaise {
		public void callGroupBuyList(RaiseAdapter adapter);
		public void callRaiseClose();
	}
	public void groupBuyList() {

		// -1 marks that no page has loaded yet, so the call starts from page 1 with the loading
		// dialog shown.
		if (pagerCount == -1) {
			currentPage = 1;
			fragment.onDialogStart();
		} else {
			// Stops before the request when the page asked for lies past the last one, for example
			// pagerCount 3 with currentPage 4. This method never advances currentPage itself.
			if (pagerCount < currentPage) {
				Utils.showToast(context, "没有更多数据");
				callback.callRaiseClose();
				return;
			}
		}

		Map<String, String> data = new TreeMap<String, String>();
		data.put("act", "list");
		data.put("page", currentPage + "");

		HttpUtil.RequestGet("http://api.example/ecsapi/group_buy.php", data, simpleName,
				new HttpUtil.GetResultListner() {
					@Override
					public void Result(String result) {
						ParseData<GroupList> parseData = new ParseData<GroupList>(
								context, GroupList.class, result);
						GroupList groupList = parseData.getData();
						if (groupList != null) {
							pagerCount = groupList.getPager().getPage_count();

							// Page 1 replaces the list and gets a new adapter. Any other page
							// appends to group_list, which must already be set from page 1.
							if (currentPage == 1) {
								group_list = groupList.getGroup_list();
								raiseAdapter = new RaiseAdapter(context,
										group_list);
								callback.callGroupBuyList(raiseAdapter);
							} else {
								group_list.addAll(groupList.getGroup_list());
								raiseAdapter.notifyDataSetChanged();
							}
						}
						// These run on every response, including ones that cannot be parsed.
						callback.callRaiseClose();
						fragment.onDialogEnd();
					}
				});
	}
}
