/*
 * Pages through the user's balance log from the account_log action, 10 entries per request, into
 * an AccountLogAdapter. A pagerCount of -1 means nothing has loaded: the call resets to page 1 and
 * shows the dialog, while a currentPage past pagerCount ends with a toast. Every non-null response
 * refreshes pagerCount. Page 1 builds the adapter and passes surplus_amount to the callback, and
 * later pages append. Unlike the point log, callAccountClose and the dialog end run before
 * parsing.
 */
package com.bradano.dayou.model.personalcenter;

import android.content.Context;

import com.bradano.dayou.adapter.AccountLogAdapter;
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

public class MyWalletModel extends BaseModel<MyWalletModel.CallMyWallet> {

    public int currentPage = 1;
    /**
     * -1 until the first parsed response, and resetting it to -1 makes the next call restart from
     * page 1.
     */
    public int pagerCount = -1;
    AccountLogAdapter accountLogAdapter;

    List<AccountLog> account_log;

    public MyWalletModel(Context context) {
        super(context);
    }

    public void accountLog() {
        if (pagerCount == -1) {
            currentPage = 1;
            ((BaseActivity) context).onDialogStart();
        } else {
            // For example, pagerCount 5 and currentPage 6 show the toast and close loading without
            // any request.
            if (pagerCount < currentPage) {
                Utils.showToast(context, "没有更多数据");
                callback.callAccountClose();
                return;
            }
        }
        Map<String, String> data;
        data = new TreeMap<>();
        data.put("act", "account_log");
        data.put("user_id", SharePreFerencesUtils.readUserId());
        data.put("page", "" + currentPage);
        // Fixed page size of 10 log entries per request.
        data.put("amount", "" + 10);
        HttpUtil.RequestGet("http://shop-api.example/ecsapi/user.php", data, simpleName, new HttpUtil.GetResultListner() {
            @Override
            public void Result(String result) {
                // Ends the loading state first, so it closes even if parsing yields nothing.
                callback.callAccountClose();
                ((BaseActivity) context).onDialogEnd();
                ParseData<AccountLog> parseData = new ParseData<>(context, AccountLog.class, result);
                AccountLog accountLogs = parseData.getData();
                if (accountLogs != null) {
                    // Set on every parsed page, so the end-of-data check follows the latest page
                    // count.
                    pagerCount = accountLogs.getPager().getPage_count();
                    if (currentPage == 1) {
                        account_log = accountLogs.getAccount_log();
                        accountLogAdapter = new AccountLogAdapter(context, account_log);
                        // Only the first page passes the remaining balance to the screen.
                        callback.callAccountLog(accountLogAdapter, accountLogs.getSurplus_amount());
                    } else {
                        // Relies on account_log and accountLogAdapter from page 1, and adds rows
                        // in place before refreshing the adapter.
                        account_log.addAll(accountLogs.getAccount_log());
                        accountLogAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }


    public interface CallMyWallet {
        public void callAccountLog(AccountLogAdapter accountLogAdapter, String surplus_amount);
        public void callAccountClose();
    }
}
