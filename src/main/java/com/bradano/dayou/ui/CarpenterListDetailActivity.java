/*
 * Shows one craftsman article, picked by the "article_id" extra and loaded by
 * CarpenterListDetailModel, which delivers it through callGetFamous. The article body goes into a
 * JavaScript-enabled WebView, the author name and honor go into text views, and the file URL goes
 * to PicOrVideoView. Video playback follows the screen's lifecycle: pausing releases all videos
 * and the back key goes to the player first. The mall button opens GoodsStoreActivity with the
 * same id.
 */
package com.bradano.dayou.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradano.dayou.R;
import com.bradano.dayou.bean.index.CarpenterDetail;
import com.bradano.dayou.model.index.CarpenterListDetailModel;
import com.bradano.dayou.widget.MyWebViewClient;
import com.bradano.dayou.widget.PicOrVideoView;
import com.bradano.frame.base.BaseActivity;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import net.tsz.afinal.annotation.view.ViewInject;

public class CarpenterListDetailActivity extends BaseActivity implements
        CarpenterListDetailModel.CallCarperterDetail
{
    @ViewInject(click = "onclick", id = R.id.back)
    ImageView back;
    @ViewInject(id = R.id.text)
    TextView tv_name;
    @ViewInject(id = R.id.tv_honor)
    TextView tv_honor;
    @ViewInject(id = R.id.title)
    TextView title;
    @ViewInject(click = "onclick", id = R.id.img_go_mall)
    ImageView img_go_mall;
    @ViewInject(id = R.id.iv_go)
    ImageView iv_go;
    @ViewInject(id = R.id.picorvideoview)
    PicOrVideoView picorvideoview;
    @ViewInject(id = R.id.webView)
    WebView webView;
    CarpenterListDetailModel carpenterListDetail;
    /**
     * Read from the intent in onCreate. It is passed unchanged both to getFamous and to
     * GoodsStoreActivity as its "id" extra.
     */
    String article_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_carpenter_list_detail);
        carpenterListDetail = new CarpenterListDetailModel(this);
        article_id = getIntent().getStringExtra("article_id");
        // init runs before the request so that the WebView client and its settings are in place
        // before any content can arrive.
        init();
        carpenterListDetail.getFamous(article_id);
    }


    @Override
    public void onBackPressed() {
        // A true result means the player used the back press itself, so the activity stays open.
        // Otherwise normal back handling finishes the screen.
        if (picorvideoview.getVideoview().backPress()) {

        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releasing on pause stops any video from playing on while this screen is not in front.
        picorvideoview.getVideoview().releaseAllVideos();
    }

    @Override
    public void init() {
        title.setText("匠人志");
        webView.setWebViewClient(new MyWebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
        // Moves iv_go vertically from -10 to +10 pixels, 50 ms each way. It reverses and repeats
        // forever, so the arrow keeps bobbing up and down.
        TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, -10, 10);
        translateAnimation.setDuration(50);
        translateAnimation.setRepeatCount(Animation.INFINITE);
        translateAnimation.setRepeatMode(Animation.REVERSE);
        iv_go.setAnimation(translateAnimation);
        translateAnimation.start();
    }

    public void onclick(View view) {
        // The intent stays null for the back button, so only the mall branch reaches
        // startActivity.
        Intent intent = null;
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.img_go_mall:
                intent = new Intent(context,GoodsStoreActivity.class);
                intent.putExtra("id", article_id);
                break;
        }
        if (intent != null) {
            startActivity(intent);
        }
    }

    @Override
    public void loadData() {

    }

//----------------------------------------接口回调---------------------------------------------


    @Override
    public void callGetFamous(CarpenterDetail carpenterDetail) {
        // The article content is put inside a minimal html/body wrapper as it is, and loaded as
        // UTF-8 text/html.
        webView.loadDataWithBaseURL("about：blank", "    " +
                "<html>  \n" +
                "    <head>  \n" +
                "    </head>  \n" +
                " <body>  " +
                "     " + carpenterDetail.getContent() +
                "</body>" +
                "</html>", "text/html", "utf-8", "");
        tv_name.setText(carpenterDetail.getAuthor());
        tv_honor.setText(carpenterDetail.getAuthor_honor());
        picorvideoview.setData(carpenterDetail.getFile_url(), "1");
    }
}
