// 替身：代替应用宝自更新 SDK（com.tencent.tmassistantsdk.selfUpdateSDK，仓库里取不到）的 TMSelfUpdateSDK。
// 这里没有应用商店：checkNeedUpdate() 按设置回答，在主线程回调 OnCheckNeedUpdateInfo。设置是 Java 系统属性：
//   tmselfupdate.newVersionCode  商店里的版本号；不设 = 没有新版本。大于应用自己的 versionCode 时报告新版本。
//   tmselfupdate.newApkSize      新版本安装包大小（字节）；不设时取当前安装包的大小（读不到则为 1）。
//   tmselfupdate.downloadUrl     新版本的下载地址；不设时为应用宝网页上本应用的页面。
// 读不到应用的 versionCode 或属性不是数字时，status 为 1（检查失败）。
// checkYYBInstalled() 看本机是否装了应用宝：装了返回 0，没装返回 1。
package com.tencent.tmassistantsdk.selfUpdateSDK;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import java.io.File;

public class TMSelfUpdateSDK {

    /** 应用宝的包名 */
    private static final String YYB_PACKAGE = "com.tencent.android.qqdownloader";

    /** 检查成功 / 失败 */
    private static final int STATUS_OK = 0;
    private static final int STATUS_FAILED = 1;
    /** 更新方式：不更新 / 整包更新 */
    private static final int UPDATE_METHOD_NONE = 0;
    private static final int UPDATE_METHOD_APK = 1;

    private static TMSelfUpdateSDK instance;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private Context mContext;
    private ITMSelfUpdateSDKListener mListener;

    private TMSelfUpdateSDK() {
    }

    public static synchronized TMSelfUpdateSDK getInstance() {
        if (instance == null) {
            instance = new TMSelfUpdateSDK();
        }
        return instance;
    }

    /**
     * This stub ignores appId and channel, which the Tencent SDK needs to look the app up in its
     * store.
     */
    public void initTMSelfUpdateSDK(Context context, long appId, String channel, ITMSelfUpdateSDKListener listener) {
        mContext = context.getApplicationContext();
        mListener = listener;
    }

    public void onResume(Context context) {
        // 没有进行中的下载要刷新
    }

    public void destroySelfUpdateSDK(ITMSelfUpdateSDKListener listener) {
        if (mListener == listener) {
            mListener = null;
        }
    }

    /**
     * This stub never calls the listener's four download callbacks, which the Tencent SDK uses to
     * report the progress of downloading the store app and the new package; only
     * OnCheckNeedUpdateInfo is posted here.
     */
    public void checkNeedUpdate() {
        final TMSelfUpdateSDKUpdateInfo info = check();
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.OnCheckNeedUpdateInfo(info);
                }
            }
        });
    }

    public int checkYYBInstalled() {
        try {
            mContext.getPackageManager().getPackageInfo(YYB_PACKAGE, 0);
            return 0;
        } catch (PackageManager.NameNotFoundException e) {
            return 1;
        }
    }

    /**
     * 交给应用宝去更新：打开应用宝。
     */
    public void startSaveUpdate(Context context) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(YYB_PACKAGE);
        if (intent != null) {
            context.startActivity(intent);
        }
    }

    private TMSelfUpdateSDKUpdateInfo check() {
        String packageName = mContext.getPackageName();
        int versionCode;
        try {
            versionCode = mContext.getPackageManager().getPackageInfo(packageName, 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return new TMSelfUpdateSDKUpdateInfo(STATUS_FAILED, 0, 0, UPDATE_METHOD_NONE, null);
        }
        String newVersion = System.getProperty("tmselfupdate.newVersionCode");
        if (newVersion == null) {
            return new TMSelfUpdateSDKUpdateInfo(STATUS_OK, 0, 0, UPDATE_METHOD_NONE, null);
        }
        try {
            if (Integer.parseInt(newVersion.trim()) <= versionCode) {
                return new TMSelfUpdateSDKUpdateInfo(STATUS_OK, 0, 0, UPDATE_METHOD_NONE, null);
            }
            String size = System.getProperty("tmselfupdate.newApkSize");
            long newApkSize = size != null ? Long.parseLong(size.trim()) : currentApkSize();
            String url = System.getProperty("tmselfupdate.downloadUrl",
                    "https://a.app.qq.com/o/simple.jsp?pkgname=" + packageName);
            return new TMSelfUpdateSDKUpdateInfo(STATUS_OK, newApkSize, 0, UPDATE_METHOD_APK, url);
        } catch (NumberFormatException e) {
            return new TMSelfUpdateSDKUpdateInfo(STATUS_FAILED, 0, 0, UPDATE_METHOD_NONE, null);
        }
    }

    private long currentApkSize() {
        String sourceDir = mContext.getApplicationInfo().sourceDir;
        long size = sourceDir == null ? 0 : new File(sourceDir).length();
        return size > 0 ? size : 1;
    }
}
