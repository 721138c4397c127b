/*
 * Pages through the user's point log from the account_detail action, 10 entries per request, into
 * a MyPointLogAdapter. It uses the same scheme as the message list: pagerCount -1 forces page 1
 * and shows the dialog, and a currentPage past pagerCount ends with a toast. Here, though, every
 * non-null response refreshes pagerCount, and page 1 also hands point_amount and change_count to
 * the callback. callAccountClose and the dialog end run after parsing, whatever the outcome.
 */
package com.bradano.dayou.model.personalcenter;

import android.content.Context;

import com.bradano.dayou.adapter.MyPointLogAdapter;
import com.bradano.dayou.bean.personalcenter.AccountLog;
import com.bradano.dayou.model.BaseModel;
import com.bradano.dayou.utils.ParseData;
import com.bradano.dayou.utils.Utils;
import com.bradano.frame.base.BaseActivity;
import com.bradano.frame.util.HttpUtil;
import com.bradano.frame.util.SharePreFerencesUtils;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class MyPointModel extends BaseModel<MyPointModel.CallMyPoint> {
    public int currentPage = 1;
    /**
     * -1 means no page has loaded, and the next accountLog call starts again from page 1.
     */
    public int pagerCount = -1;
    MyPointLogAdapter myPointLogAdapter;

    List<AccountLog> account_log;

    public MyPointModel(Context context) {
        super(context);
    }

    public void accountLog() {
        if (pagerCount == -1) {
            currentPage = 1;
            ((BaseActivity) context).onDialogStart();
        } else {
            // For example, pagerCount 2 with currentPage 3 shows the toast and closes the loading
            // state without sending a request.
            if (pagerCount < currentPage) {
                Utils.showToast(context, "没有更多数据");
                callback.callAccountClose();
                return;
            }
        }
        Map<String, String> data;
        data = new TreeMap<>();
        data.put("act", "account_detail");
        data.put("user_id", SharePreFerencesUtils.readUserId());
        data.put("page", "" + currentPage);
        // Fixed page size of 10 entries, sent as the amount parameter.
        data.put("amount", "" + 10);
        HttpUtil.RequestGet("http://shop-api.example/ecsapi/user.php", data, simpleName, new HttpUtil.GetResultListner() {
            @Override
            public void Result(String result) {
                ParseData<AccountLog> parseData = new ParseData<>(context, AccountLog.class, result);
                AccountLog accountLogs = parseData.getData();
                if (accountLogs != null) {
                    // Updated on every successful parse, so the bound check always uses the page
                    // count from the latest response.
                    pagerCount = accountLogs.getPager().getPage_count();

                    if (currentPage == 1) {
                        account_log = accountLogs.getAccount_log();
                        myPointLogAdapter = new MyPointLogAdapter(context, account_log);
                        // Only the first page delivers the point totals, and later pages reuse the
                        // adapter created here.
                        callback.callAccountLog(myPointLogAdapter, accountLogs.getPoint_amount(), accountLogs.getChange_count());
                    } else {
                        // Appends into the list the adapter already holds, so notifyDataSetChanged
                        // is enough to show the new rows.
                        account_log.addAll(accountLogs.getAccount_log());
                        myPointLogAdapter.notifyDataSetChanged();
                    }
                }
                // Runs whether or not data was parsed, so the refresh indicator and dialog always
                // end.
                callback.callAccountClose();
                ((BaseActivity) context).onDialogEnd();
            }
        });
    }

    public interface CallMyPoint {
        public void callAccountLog(MyPointLogAdapter myPointLogAdapter, String point_amount, String change_count);

        public void callAccountClose();
    }
}
