// 替身：代替应用宝自更新 SDK（com.tencent.tmassistantsdk.selfUpdateSDK，仓库里取不到）
// 的回调接口，五个方法与 UpdateManager 的匿名类一致。
package com.tencent.tmassistantsdk.selfUpdateSDK;

public interface ITMSelfUpdateSDKListener {

    void OnDownloadYYBStateChanged(String url, int state, int errorCode, String errorMsg);

    void OnDownloadYYBProgressChanged(String url, long currentSize, long totalSize);

    void OnDownloadAppStateChanged(int state, int errorCode, String errorMsg);

    void OnDownloadAppProgressChanged(long current, long total);

    void OnCheckNeedUpdateInfo(TMSelfUpdateSDKUpdateInfo info);
}
