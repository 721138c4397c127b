/*
 * Loads search data for the mall: the hot search words, and a paged goods list for the current
 * keywords. Each comes from a GET to the category endpoint and is handed back through the
 * CallSeach callback. Paging state is kept in currentPage, pagerCount, goods_list and the adapter.
 * The first page builds a new adapter and passes it to the callback, while later pages append into
 * the same list and only notify the adapter. The caller must advance currentPage between calls and
 * set pagerCount back to -1 to start a new search.
 */
package com.bradano.dayou.model.index;

import android.content.Context;
import android.text.TextUtils;

import com.bradano.dayou.adapter.MallGridView2Adapter;
import com.bradano.dayou.bean.Message;
import com.bradano.dayou.bean.mall.Goods;
import com.bradano.dayou.bean.mall.GoodsList;
import com.bradano.dayou.model.BaseModel;
import com.bradano.dayou.utils.ParseData;
import com.bradano.dayou.utils.Utils;
import com.bradano.frame.base.BaseActivity;
import com.bradano.frame.util.HttpUtil;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class SearchModel extends BaseModel<SearchModel.CallSeach> {
    public SearchModel(Context context) {
        super(context);
    }

    public interface CallSeach {
        void callHotWords(List<String> list);

        void callGetGoodsList(MallGridView2Adapter mallGridView2Adapter);

        void callGoodsListClose();

    }

    public void getHotWords() {
        ((BaseActivity) context).onDialogStart();
        Map<String, String> param = new TreeMap<>();
        param.put("act", "get_hot_words");
        HttpUtil.RequestGet("http://mall.example/ecsapi/category.php", param, simpleName, new HttpUtil.GetResultListner() {
            @Override
            public void Result(String response) {
                ((BaseActivity) context).onDialogEnd();
                // Parsed in list mode. When parsing yields null no callback fires, although the
                // dialog has already been ended.
                Message message = new ParseData<>(context, Message.class, response).setList(true)
                        .getData();
                if (message != null) {
                    List<String> list = message.getData();
                    callback.callHotWords(list);
                }
            }
        });
    }

    public MallGridView2Adapter mallGridView2Adapter;
    public List<Goods> goods_list;

    public int currentPage = 1;
    /**
     * -1 means no first page has loaded yet. After that it holds the page count from the first
     * page's pager and is compared with currentPage to stop paging.
     */
    public int pagerCount = -1;

    public String keywords;

    public void getGoods() {
        if (!TextUtils.isEmpty(keywords)) {
            // A -1 page count restarts at page 1 and shows the dialog. Otherwise, with pagerCount
            // 3 and currentPage 4, no request is made: a toast is shown and the list is closed.
            if (pagerCount == -1) {
                currentPage = 1;
                ((BaseActivity) context).onDialogStart();
            } else {
                if (pagerCount < currentPage) {
                    Utils.showToast(context, "没有更多数据");
                    callback.callGoodsListClose();
                    return;
                }
            }
            Map<String, String> param = new TreeMap<>();
            param.put("act", "get_goods");

            if (!TextUtils.isEmpty(keywords)) {
                param.put("keywords", keywords);
            }

            param.put("page", "" + currentPage);
            param.put("amount", "" + 10);
            HttpUtil.RequestGet("http://mall.example/ecsapi/category.php", param, simpleName, new HttpUtil.GetResultListner() {
                @Override
                public void Result(String webresult) {

                    GoodsList goodsList = new ParseData<>(context, GoodsList.class, webresult)
                            .getData();
                    if (goodsList != null && goodsList.getList() != null
                            && goodsList.getList().size() > 0) {
                        // Page 1 replaces both the list and the adapter. Later pages append to
                        // goods_list, which the existing adapter was built on, so
                        // notifyDataSetChanged is enough.
                        if (currentPage == 1) {
                            pagerCount = goodsList.getPager().getPage_count();
                            goods_list = goodsList.getList();
                            mallGridView2Adapter = new MallGridView2Adapter(context, goods_list);
                            callback.callGetGoodsList(mallGridView2Adapter);
                        } else {
                            goods_list.addAll(goodsList.getList());
                            mallGridView2Adapter.notifyDataSetChanged();
                        }
                    } else {
                        // An empty or unparsed response reports a null adapter on any page and
                        // leaves pagerCount unchanged. So after an empty first page, the next call
                        // is treated as a first page again.
                        callback.callGetGoodsList(null);
                    }
                    callback.callGoodsListClose();
                    ((BaseActivity) context).onDialogEnd();
                }
            });
        }
    }

}
