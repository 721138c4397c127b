/*
 * Shows a media URL either as an image or in a video player, both from the same layout. setData
 * does nothing for an empty or null URL. Type "1" shows the ImageView and loads the URL into it,
 * using the GIF loader when the URL ends in ".gif". Any other type hides the image and sets up the
 * JCVideoPlayerStandard with the URL. The status line is set separately through setStatus.
 */
package com.bradano.dayou.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bradano.dayou.R;
import com.bradano.dayou.utils.ImageUtil;
import com.bradano.frame.util.Utils;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

public class PicOrVideoView extends LinearLayout {
    private Context context;
    private ImageView iv_img;
    private JCVideoPlayerStandard videoview;
    private RelativeLayout relative;
    private TextView tv_status;

    public PicOrVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context=context;
        LayoutInflater.from(context).inflate(R.layout.pic_video,this);
        initView();
    }

    private void initView() {
        iv_img = findViewById(R.id.iv_img);
        videoview = findViewById(R.id.commonvideoview);
        relative=findViewById(R.id.relative);
        tv_status=findViewById(R.id.tv_status);

    }
    public void setData(String url,String type)
    {
        if(!TextUtils.isEmpty(url))
        {
            // type is compared directly, so it must not be null whenever the URL is non-empty.
            if(type.equals("1"))
            {
                iv_img.setVisibility(VISIBLE);
                videoview.setVisibility(GONE);
                // The test reads the last four characters and is case-sensitive, so ".GIF" goes to
                // the normal loader; a URL shorter than four characters throws here.
                if (url.substring(url.length() - 4, url.length()).equals(".gif")) {
                    ImageUtil.loadGifImage(url, iv_img);
                } else {

                    ImageUtil.loadImage(url, iv_img,false);
                }

            }
            else
            {
                iv_img.setVisibility(GONE);
                videoview.setVisibility(VISIBLE);
                Utils.Log("-----视频连接------ :"+url);
                // The player gets the URL and a fixed display title.
                videoview.setUp(url, 0,
                        "一个视频");
            }
        }

    }
    public void setStatus(String msg)
    {
        tv_status.setText(msg);
    }

    public JCVideoPlayerStandard getVideoview() {
        return videoview;
    }

    /**
     * Swapping the reference does not change the player inside the layout; later setData calls use
     * whichever reference is stored here.
     */
    public void setVideoview(JCVideoPlayerStandard videoview) {
        this.videoview = videoview;
    }
}
