/*
 * Opens the share panel of the UMeng social library, offering WeChat Moments, WeChat and Sina
 * Weibo as targets, with MyUMShareListener receiving the result. The two overloads differ only in
 * the image and the text: one loads a picture from a URL and falls back to the title when the
 * description is empty. The other uses the app logo and passes the description as given. On API 23
 * and above each overload first asks for a list of runtime permissions. That request does not
 * block, so the panel opens without waiting for the user's answer.
 */
package com.bradano.dayou.utils;

import android.Manifest;
import android.app.Activity;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;

import com.bradano.dayou.R;
import com.bradano.dayou.myinterface.MyUMShareListener;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

public class UMengUtils {


    public static void share(Activity activity,String title,String goods_desc,String pic_url,String share_url){
        // Runtime permission prompts exist only from API 23 onward; older devices grant these at
        // install time.
        if (Build.VERSION.SDK_INT>=23){
            String[] mPermissionList = new String[]{
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.CALL_PHONE,Manifest.permission.READ_LOGS,Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.SET_DEBUG_APP,Manifest.permission.SYSTEM_ALERT_WINDOW,
                    Manifest.permission.GET_ACCOUNTS,Manifest.permission.WRITE_APN_SETTINGS};
            // The user's answer comes back to the activity's onRequestPermissionsResult with this
            // request code; this method does not wait for it.
            ActivityCompat.requestPermissions(activity, mPermissionList, 123);
        }

        // If goods_desc is empty, the title is used as the share text. The image is loaded from
        // pic_url.
        new ShareAction(activity)
                .withText(TextUtils.isEmpty(goods_desc) ? title :goods_desc)
                .withTitle(title)
                .withMedia(new UMImage(activity, pic_url))
                .withTargetUrl(share_url)
                .setDisplayList(SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.SINA)
                .setCallback(new MyUMShareListener(activity))
                .open();
    }

    /**
     * This overload has no picture URL, so it shares the bundled logo. goods_desc is passed as the
     * text without the fallback to the title.
     */
    public static void share(Activity activity,String title,String goods_desc,String share_url){
        if (Build.VERSION.SDK_INT>=23){
            String[] mPermissionList = new String[]{
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.CALL_PHONE,Manifest.permission.READ_LOGS,Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.SET_DEBUG_APP,Manifest.permission.SYSTEM_ALERT_WINDOW,
                    Manifest.permission.GET_ACCOUNTS,Manifest.permission.WRITE_APN_SETTINGS};
            ActivityCompat.requestPermissions(activity, mPermissionList, 123);
        }
        new ShareAction(activity)
                .withText(goods_desc)
                .withTitle(title)
                .withMedia(new UMImage(activity, R.mipmap.logo))
                .withTargetUrl(share_url)
                .setDisplayList(SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.SINA)
                .setCallback(new MyUMShareListener(activity))
                .open();
    }
}
