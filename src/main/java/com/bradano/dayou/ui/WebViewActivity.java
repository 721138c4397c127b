/*
 * Shows a web page inside a WebView under a title bar, with a progress bar that follows the page
 * load. onCreate reads three intent extras ("id_value", "title" and "url") and only then calls
 * init, which sets the title, configures the WebView and loads either the given url or an article
 * URL built from id_value. The back view finishes the activity, while destroyPush calls
 * ActivityManager's exit and then starts MainActivity.
 */
package com.bradano.dayou.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bradano.dayou.R;
import com.bradano.frame.base.ActivityManager;
import com.bradano.frame.base.BaseActivity;
import com.bradano.frame.util.HttpUtil;

import java.util.Map;
import java.util.TreeMap;

import net.tsz.afinal.annotation.view.ViewInject;

public class WebViewActivity extends BaseActivity {

    @ViewInject(id = R.id.webview)
    WebView webview;
    @ViewInject(id = R.id.title)
    TextView tv_title;
    @ViewInject(id = R.id.myProgressBar)
    ProgressBar myProgressBar;

    String id_value;
    String title;
    String url;

    @ViewInject(click = "onclick",id = R.id.back)
    ImageView iv_back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_web_view);
        // The extras must be stored before init runs, because init reads all three fields; a
        // missing extra leaves its field null.
        id_value = getIntent().getStringExtra("id_value");
        title = getIntent().getStringExtra("title");
        url = getIntent().getStringExtra("url");

        init();
    }

    @Override
    public void init() {
        // Both a null and an empty title fall back to the default heading.
        if(!TextUtils.isEmpty(title)) {
            tv_title.setText(title);
        }else {
            tv_title.setText("文章");
        }

        webview.getSettings().setJavaScriptEnabled(true);
        webview.setHorizontalScrollBarEnabled(false);
        webview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webview.setVerticalScrollBarEnabled(true);
        webview.requestFocus();
        webview.setWebViewClient(new WebViewClient());
        webview.getSettings().setTextSize(WebSettings.TextSize.SMALLER);
        webview.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // At 100 the bar is set GONE, and the branch below only re-shows a bar that is
                // INVISIBLE, so a bar hidden this way stays hidden for later loads in this
                // WebView.
                if (newProgress == 100)
                    myProgressBar.setVisibility(View.GONE);
                else {
                    if (View.INVISIBLE == myProgressBar.getVisibility())
                        myProgressBar.setVisibility(View.VISIBLE);
                    myProgressBar.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }
        });

        // With no url extra, the article URL is built from the "act" and "article_id" query
        // values, and TreeMap keeps those keys in sorted order; a null id_value is put into the
        // map as it is.
        if(TextUtils.isEmpty(url)){
            Map<String,String> data = new TreeMap<String, String>();
            data.put("act", "get_article");
            data.put("article_id",id_value);
            // This local url shadows the field, which stays empty.
            String url = HttpUtil.getUrl("http://shop.example/ecsapi/article.php", data);
            webview.loadUrl(url);
        }else{
            webview.loadUrl(url);
        }
    }

    @Override
    public void loadData() {

    }

    /**
     * Bound through the ViewInject click attribute on the back view, so the method name must stay
     * "onclick".
     */
    public void onclick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }

    /**
     * Exit runs first so that MainActivity is started after ActivityManager has handled the open
     * activities.
     */
    @Override
    public void destroyPush() {

        ActivityManager.getInstance().exit();
        Intent intent = new Intent(context, MainActivity.class);
        startActivity(intent);
    }
}
