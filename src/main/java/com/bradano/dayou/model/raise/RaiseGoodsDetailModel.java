/*
 * Loads a group-buy item's detail and places a buy order against the same group_buy.php endpoint,
 * and reports each result through the CallRaiseGoodsDetail callback. Both methods open the hosting
 * BaseActivity's progress dialog before sending and close it when the response arrives, so the
 * context passed in must be a BaseActivity. The last parsed detail is kept in raiseGoodsDetail for
 * later reads.
 */
package com.bradano.dayou.model.raise;

import android.content.Context;
import android.text.TextUtils;

import com.bradano.dayou.bean.personalcenter.AuctionBuy;
import com.bradano.dayou.bean.raise.RaiseGoodsDetail;
import com.bradano.dayou.model.BaseModel;
import com.bradano.dayou.utils.ParseData;
import com.bradano.frame.base.BaseActivity;
import com.bradano.frame.util.HttpUtil;
import com.bradano.frame.util.SharePreFerencesUtils;

import java.util.Map;
import java.util.TreeMap;

public class RaiseGoodsDetailModel extends BaseModel<RaiseGoodsDetailModel.CallRaiseGoodsDetail> {
	public RaiseGoodsDetail raiseGoodsDetail;

	public RaiseGoodsDetailModel(Context context) {
		super(context);
	}

	public interface CallRaiseGoodsDetail {
		public void callGoodsDetail(RaiseGoodsDetail bean);

		public void callBuySuccess(AuctionBuy buy);
	}

	public void getGoodsDetail(String act_id) {

		((BaseActivity) context).onDialogStart();
		// TreeMap sends the parameters ordered by key, here act, id, user_id.
		Map<String, String> data = new TreeMap<String, String>();
		data.put("act", "view");
		data.put("id", act_id);
		data.put("user_id", SharePreFerencesUtils.readUserId());

		HttpUtil.RequestGet("http://api.example/ecsapi/group_buy.php", data, simpleName,
				new HttpUtil.GetResultListner() {
					@Override
					public void Result(String result) {

						((BaseActivity) context).onDialogEnd();
						ParseData<RaiseGoodsDetail> parseData = new ParseData<RaiseGoodsDetail>(
								context, RaiseGoodsDetail.class, result);
						raiseGoodsDetail = parseData.getData();
						// Callers hear nothing when parsing yields no detail, yet the field is
						// still overwritten with null.
						if (raiseGoodsDetail != null) {
							callback.callGoodsDetail(raiseGoodsDetail);
						}
					}
				});
	}

	public void bugGoods(String act_id,String number) {

		((BaseActivity) context).onDialogStart();
		Map<String, String> data = new TreeMap<String, String>();
		data.put("act", "buy");
		data.put("group_buy_id", act_id);
		data.put("user_id", SharePreFerencesUtils.readUserId());
		// number is passed through as given, with no check on the quantity.
		data.put("number", number);

		HttpUtil.RequestPost("http://api.example/ecsapi/group_buy.php", data, simpleName,
				new HttpUtil.GetResultListner() {
					@Override
					public void Result(String result) {

						((BaseActivity) context).onDialogEnd();
						ParseData<AuctionBuy> parseData = new ParseData<AuctionBuy>(
								context, AuctionBuy.class, result);
						AuctionBuy buy = parseData.getData();
						// Success is judged only by the code being exactly "200". The parsed
						// AuctionBuy may still be null and is passed on as it is. Any other code,
						// or none, leaves the callback silent.
						if (!TextUtils.isEmpty(parseData.getCode()) && parseData.getCode().equals("200"))
						{
							callback.callBuySuccess(buy);
						}
					}
				});
	}
}
