/*
 * Loads auction special lists page by page for a fragment. getSpecialList requests page
 * currentPage. The first page builds an AuctionAdapter that is handed over through
 * callSpecialList, and later pages append to the same list. pagerCount is -1 until a first page
 * arrives and then holds the server's page count, and requests beyond that count are refused with
 * a toast.
 */
package com.bradano.dayou.model.auction;

import android.content.Context;

import com.bradano.dayou.adapter.AuctionAdapter;
import com.bradano.dayou.bean.Pager;
import com.bradano.dayou.bean.index.SpecialList;
import com.bradano.dayou.model.BaseModel;
import com.bradano.dayou.utils.ParseData;
import com.bradano.dayou.utils.Utils;
import com.bradano.frame.base.BaseActivity;
import com.bradano.frame.base.BaseFragment;
import com.bradano.frame.util.HttpUtil;
import com.google.gson.Gson;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class AuctionModel extends BaseModel<AuctionModel.CallAuctionList> {
    public int currentPage = 1;
    /**
     * -1 means no first page has loaded yet.
     */
    public int pagerCount = -1;
    public AuctionAdapter auctionAdapter;
    List<SpecialList> data_list;

    public AuctionModel(Context context, BaseFragment fragment) {
        super(context, fragment);


    }


    public void getSpecialList() {
        // Before any first page, every request is forced to page 1 and shows the loading dialog.
        if (pagerCount == -1) {
            currentPage = 1;
            ((BaseActivity) context).onDialogStart();
        } else {
            // With a page count of 5, a request for page 6 shows the toast and closes the refresh
            // without sending anything.
            if (pagerCount < currentPage) {
                Utils.showToast(context, "没有更多数据");
                callback.callAuctionClose();
                return;
            }
        }

        Map<String, String> data = new TreeMap<>();
        data.put("act", "special_list");
        data.put("page", currentPage + "");


        HttpUtil.RequestGet("http://shop.example/ecsapi/auction.php", data, simpleName, new HttpUtil.GetResultListner() {
            @Override
            public void Result(String result) {
                ((BaseActivity) context).onDialogEnd();
                // Closes the refresh on every reply, before parsing, so that it also stops when
                // the reply is empty or fails to parse.
                callback.callAuctionClose();
                SpecialList list = new ParseData<>(context, SpecialList.class, result).setList(true).getData();

                if (null != list && list.getData() != null && list.getData().size() > 0) {

                    // Page 1 replaces data_list and the adapter. Later pages append to data_list,
                    // the list that was passed to the adapter on page 1, and then notify the
                    // adapter.
                    if (currentPage == 1) {
                        // data 是数组，页数在信封顶层的 pager 里
                        pagerCount = new Gson().fromJson(result, Pager.class).getPager().getPage_count();
                        data_list = list.getData();
                        auctionAdapter = new AuctionAdapter(context, data_list);
                        callback.callSpecialList(auctionAdapter);
                    } else {
                        data_list.addAll(list.getData());
                        auctionAdapter.notifyDataSetChanged();
                    }
                }
            }
        });


    }


    public interface CallAuctionList {
        void callSpecialList(AuctionAdapter adapter);

        void callAuctionClose();

    }

}
