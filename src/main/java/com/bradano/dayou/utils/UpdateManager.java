/*
 * Wraps the Tencent self-update SDK in a lazily created singleton that starts the SDK with one
 * callback object. checkVersion stores a CheckVersionListener and asks the SDK to check. The SDK
 * then calls OnCheckNeedUpdateInfo, which turns the status and the new APK size into a checkResult
 * call. A caller that receives a new version can pass the same info to showUpdateDialog. That
 * dialog either starts the update through the store client or opens the download URL in a browser.
 * onResume and onDestroy must be forwarded from the hosting activity; onDestroy unregisters the
 * callback and clears the singleton.
 */
package com.bradano.dayou.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.tencent.tmassistantsdk.selfUpdateSDK.ITMSelfUpdateSDKListener;
import com.tencent.tmassistantsdk.selfUpdateSDK.TMSelfUpdateSDK;
import com.tencent.tmassistantsdk.selfUpdateSDK.TMSelfUpdateSDKUpdateInfo;

/**
 *
 * 应用宝 --  自主更新	升级模块
 *
 */

public class UpdateManager {

    /**
     * Built on the first getInstance call and kept with that first context until onDestroy clears
     * it.
     */
    private static UpdateManager instance;
    private Context context;

    public TMSelfUpdateSDK sdk;
    private final String TAG = "UpdateManager";
    /**
     * The application id passed to the SDK at init.
     */
    private final int APP_ID = 1106004075;

    /**
     * Only the most recent listener is kept; onDestroy clears it.
     */
    private CheckVersionListener mCheckListener;

    /**
     * Field initializers run before this body, so selfupdateListener is already set when it is
     * passed to init below.
     */
    public UpdateManager(Context context){
        this.context = context;

        sdk = TMSelfUpdateSDK.getInstance();
        sdk.initTMSelfUpdateSDK(context, APP_ID, "",
                selfupdateListener);

    }

    /**
     * Later calls get the existing instance, and their context argument is ignored.
     */
    public static UpdateManager getInstance(Context context){
        if(instance == null){
            instance = new UpdateManager(context);
        }
        return instance;
    }

    //Activity生命周期方法
    public void onResume(Context context){
        sdk.onResume(context);
    }

    public void onDestroy(){
        // Unregisters the same listener instance that was passed at init. Clearing instance
        // makes the next getInstance build a new instance and initialize the SDK again.
        sdk.destroySelfUpdateSDK(selfupdateListener);
        mCheckListener = null;
        instance = null;
    }


    // 应用宝sdk更新接口返回该接口，接入方根据不同状态进行相应处理
    private ITMSelfUpdateSDKListener selfupdateListener = new ITMSelfUpdateSDKListener() {

        // The four download callbacks only log; no state changes in response to them.
        @Override
        public void OnDownloadYYBStateChanged(String url, int state, int errorCode,
                                              String errorMsg) {

            Log.i(TAG, "下载应用宝状态变化");

        }

        @Override
        public void OnDownloadYYBProgressChanged(String url, long currentSize,
                                                 long totalSize) {

            Log.i(TAG, "应用宝下载中..." +" 下载大小:"+totalSize +"--------"+"当前进度:"+currentSize);

        }

        @Override
        public void OnDownloadAppStateChanged(int state, int errorCode, String errorMsg) {

            Log.i(TAG,"应用宝下载更新APP状态变化\nOnDownloadAppStateChanged(): state =" + state + "; errorCode="
                            + errorCode + "; errorMsg=" + errorMsg);

        }

        @Override
        public void OnDownloadAppProgressChanged(long current, long total) {

            Log.i(TAG, "app下载中...下载大小:"+total +"--------"+"当前进度:"+current);

        }

        @Override
        public void OnCheckNeedUpdateInfo(TMSelfUpdateSDKUpdateInfo info) {

            Log.i(TAG,
                    "检查APP是否有更新\nOnCheckNeedUpdateInfo: NewApkSize ="
                            + info.getNewApkSize() + "; PatchSize="
                            + info.getPatchSize() + "; status=" + info.getStatus()
                            + ";UpdateMethod="+info.getUpdateMethod()
                            + "UpdateDownloadUrl="+info.getUpdateDownloadUrl());

            // With no listener set, for example after onDestroy, the result is only logged. A
            // status of 1 is reported as a failed check. Otherwise a new APK size of 0 means the
            // app is current, and any other size means a new version.
            if (mCheckListener != null){
                if (info.getStatus() == 1){
                    mCheckListener.checkResult(false,"检测失败,请检查网络是否链接",info);
                }else {
                    if (info.getNewApkSize() == 0){
                        mCheckListener.checkResult(false,"当前是最新版本",info);
                    }else {
                        mCheckListener.checkResult(true,"检测到新版本",info);
                    }
                }
            }



        }

    };

    /**
     * 检查版本信息
     */
    public void checkVersion(CheckVersionListener checkListener){
        // The listener is stored before the request, so the callback finds it when the result
        // arrives.
        mCheckListener = checkListener;
        sdk.checkNeedUpdate();
    }

    /**
     * 展示更新数据
     */
    public void showUpdateDialog(final Activity context, final TMSelfUpdateSDKUpdateInfo info){

        // The negative button has no handler, so it only closes the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("提示");
        builder.setMessage("检测到新版本,是否要更新到最新版本");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                //检测应用宝是否安装

                String tagMsg = "应用宝是否安装:" + sdk.checkYYBInstalled();

                //是否安装了应用宝
                if(sdk.checkYYBInstalled() == 0){
                    // When checkYYBInstalled returns 0, the SDK carries out the update through the
                    // store client. It is called twice, once for the log text and once for this
                    // branch.
                    sdk.startSaveUpdate(context);

                    tagMsg += "已安装";

                }else{

                    tagMsg += "未安装";
                    //使用浏览器直接下载 apk
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    // Otherwise the download URL from the check result goes to any app that
                    // handles ACTION_VIEW, usually a browser.
                    intent.setData(Uri.parse(info.getUpdateDownloadUrl()));
                    context.startActivity(intent);
                }


                // The log line joins the raw code from checkYYBInstalled with the branch that was
                // taken.
                Log.i(TAG, tagMsg);
            }
        });
        builder.setNegativeButton("取消", null);
        builder.show();
    }

    /**
     * isNewVersion is true only when the status is not 1 and the new APK size is not zero. info is
     * passed along so the caller can hand it to showUpdateDialog.
     */
    public interface CheckVersionListener{
         void checkResult(boolean isNewVersion,String msg, TMSelfUpdateSDKUpdateInfo info);
    }
    

}
