/*
 * Loads the contact-us article list ten items per page and feeds it to a list adapter. contactUs
 * uses pagerCount as shared state: while it is -1 the call restarts at page 1 with the progress
 * dialog, and once a page has loaded, the call stops with a toast if currentPage is past the page
 * count. The caller advances currentPage between calls. Page 1 creates the list and adapter that
 * later pages append to.
 */
package com.bradano.dayou.model.personalcenter;

import android.content.Context;

import com.bradano.dayou.adapter.ContentUsAdapter;
import com.bradano.dayou.bean.personalcenter.ContentUs;
import com.bradano.dayou.model.BaseModel;
import com.bradano.dayou.utils.ParseData;
import com.bradano.dayou.utils.Utils;
import com.bradano.frame.base.BaseActivity;
import com.bradano.frame.util.HttpUtil;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class ContentUsModle extends BaseModel<ContentUsModle.CallContentUs> {
    /*页码*/
    public int currentPage = 1;
    /*总共页数*/
    public int pagerCount = -1;
    List<ContentUs> list;
    public ContentUsAdapter contentUsAdapter;
    public ContentUsModle(Context context) {
        super(context);
    }
    public void contactUs(){
        // For example, with pagerCount 3 a call at currentPage 4 shows the toast and closes with
        // no request, while currentPage 3 still sends one.
        if (pagerCount == -1){
            currentPage = 1;
            ((BaseActivity)context).onDialogStart();
        }else {
            if (pagerCount < currentPage){
                Utils.showToast(context,"没有更多数据");
                callback.callContentClose();
                return;
            }
        }

        Map<String, String> param = new TreeMap<String,String>();
        param.put("act", "contact_us");
        param.put("page", currentPage + "");
        param.put("amount", "10");
        HttpUtil.RequestGet("http://shop.example/ecsapi/article.php", param, simpleName, new HttpUtil.GetResultListner() {
            @Override
            public void Result(String entity) {
                ParseData<ContentUs> parseData = new ParseData<>(context, ContentUs.class, entity);
                ContentUs data = parseData.getData();
                if (data != null){
                    // pagerCount is refreshed from every parsed response, not only page 1, so the
                    // next call checks against the newest total.
                    pagerCount = data.getPager().getPage_count();
                    if (currentPage == 1){
                        list = data.getList();
                        contentUsAdapter = new ContentUsAdapter(context,list);
                        callback.callContentList(contentUsAdapter);
                    }else {
                        list.addAll(data.getList());
                        contentUsAdapter.notifyDataSetChanged();
                    }
                }
                // The close callback and dialog end run for every response, including ones that
                // fail to parse.
                callback.callContentClose();
                ((BaseActivity)context).onDialogEnd();
            }
        });
    }

    public interface CallContentUs{
        /*联系我们列表*/
        public void callContentList(ContentUsAdapter adapter);
        /*联系我们关闭*/
        public void callContentClose();
    }
}
