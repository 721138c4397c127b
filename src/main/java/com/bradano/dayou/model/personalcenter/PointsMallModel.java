/*
 * Pages through the points-mall voucher list into a PointsMallAdapter and sends points-exchange
 * purchases, reporting to CallPointsMall. Paging works like the order list. A pagerCount of -1
 * starts over at page 1 and builds a new adapter, later pages append to the shared list and notify
 * the adapter, and a currentPage past pagerCount ends with a no-more-data toast. The hosting
 * context must be a BaseActivity for the progress dialog.
 */
package com.bradano.dayou.model.personalcenter;

import android.content.Context;

import com.bradano.dayou.adapter.PointsMallAdapter;
import com.bradano.dayou.bean.personalcenter.PointsMall;
import com.bradano.dayou.model.BaseModel;
import com.bradano.dayou.utils.ParseData;
import com.bradano.dayou.utils.Utils;
import com.bradano.frame.base.BaseActivity;
import com.bradano.frame.util.HttpUtil;
import com.bradano.frame.util.SharePreFerencesUtils;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class PointsMallModel extends BaseModel<PointsMallModel.CallPointsMall> {

    /**
     * Both are built on page 1; later pages change list in place so the adapter sees the new rows.
     */
    PointsMallAdapter pointsMallAdapter;
    List<PointsMall.ListBean> list;

    /**
     * Page number sent as page, starting at 1; it is reset only on a fresh load and otherwise
     * advanced by the caller.
     */
    public int currentPage = 1;

    /**
     * Stays -1 until the first page is parsed, then holds the server's total page count.
     */
    public int pagerCount = -1;

    public interface CallPointsMall {
        void callgetGoods(PointsMallAdapter adapter);

        void callPointsClose();
    }

    public PointsMallModel(Context context) {
        super(context);
    }

    public void getGoodsList() {
        if (pagerCount == -1) {
            currentPage = 1;
            ((BaseActivity)context).onDialogStart();
        } else if (pagerCount < currentPage) {
            Utils.showToast(context, "没有更多数据");
            callback.callPointsClose();
            return;
        }
        Map<String, String> params = new TreeMap<>();
        params.put("act", "voucher_list");
        params.put("user_id", SharePreFerencesUtils.readUserId());
        params.put("page", currentPage + "");
        params.put("amount", "10");
        HttpUtil.RequestGet("http://shop.example/ecsapi/user.php", params, simpleName, new HttpUtil.GetResultListner() {
            @Override
            public void Result(String result) {
                PointsMall pointsMall = new ParseData<>(context, PointsMall.class, result).getData();
                if (pointsMall != null) {
                    // Unlike the order list, pagerCount is refreshed from every parsed page, not
                    // only page 1.
                    pagerCount = pointsMall.getPager().getPage_count();
                    if (currentPage == 1) {
                        list = pointsMall.getList();
                        pointsMallAdapter = new PointsMallAdapter(context, list, PointsMallModel.this);
                        callback.callgetGoods(pointsMallAdapter);
                    } else {
                        // Needs page 1 to have loaded already, since list and pointsMallAdapter
                        // are set only there.
                        list.addAll(pointsMall.getList());
                        pointsMallAdapter.notifyDataSetChanged();
                    }

                }
                // Sent after every response, parsed or not, and also on the no-more-data path.
                callback.callPointsClose();
                ((BaseActivity)context).onDialogEnd();
            }
        });
    }

    /**
     * 积分换购
     *
     * @param goods_id
     */
    public void buyVoucher(String goods_id) {
        ((BaseActivity)context).onDialogStart();
        Map<String, String> params = new TreeMap<>();
        params.put("act", "buy_voucher");
        params.put("user_id", SharePreFerencesUtils.readUserId());
        // goods_id is sent as type_id under the same act as the detail screen's purchase, but by
        // GET and without contact fields.
        params.put("type_id", goods_id);
        HttpUtil.RequestGet("http://shop.example/ecsapi/user.php", params, simpleName, new HttpUtil.GetResultListner() {
            @Override
            public void Result(String result) {
                ((BaseActivity)context).onDialogEnd();
                new ParseData<>(context, null, result).getCode();
            }
        });
    }
}
