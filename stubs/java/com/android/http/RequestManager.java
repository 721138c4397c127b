// 替身：代替 android-volley-manager 库的 com.android.http.RequestManager（仓库里取不到）。
// 应用只调用 RequestManager.getInstance().init(Context)：这里用 Volley 建一个请求队列。
package com.android.http;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

public class RequestManager {

    private static RequestManager instance;

    private RequestQueue mRequestQueue;

    private RequestManager() {
    }

    public static synchronized RequestManager getInstance() {
        if (instance == null) {
            instance = new RequestManager();
        }
        return instance;
    }

    /**
     * 用应用的 Context 建立（并启动）Volley 请求队列。
     */
    public void init(Context context) {
        mRequestQueue = Volley.newRequestQueue(context);
    }
}
