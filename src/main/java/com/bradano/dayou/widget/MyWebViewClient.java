/*
 * Keeps navigation inside the WebView and, when a page finishes, injects a script that limits
 * every image to the page width.
 */
package com.bradano.dayou.widget;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 详情页里的 WebView：链接在 WebView 内打开，加载完后把图片缩放到屏幕宽度
 */
public class MyWebViewClient extends WebViewClient {

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        // Returning true tells the WebView the URL is handled here, after it has been loaded into
        // this same view.
        return true;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // 图片宽度不超过屏幕
        view.loadUrl("javascript:(function(){var imgs=document.getElementsByTagName('img');"
                + "for(var i=0;i<imgs.length;i++){imgs[i].style.maxWidth='100%';imgs[i].style.height='auto';}})()");
    }
}
