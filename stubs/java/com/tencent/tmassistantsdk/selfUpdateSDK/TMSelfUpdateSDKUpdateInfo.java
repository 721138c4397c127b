// 替身：代替应用宝自更新 SDK（com.tencent.tmassistantsdk.selfUpdateSDK，仓库里取不到）
// 的检查结果：status 0 = 检查成功，1 = 检查失败；newApkSize 为 0 表示没有新版本。
package com.tencent.tmassistantsdk.selfUpdateSDK;

public class TMSelfUpdateSDKUpdateInfo {

    private final int status;
    private final long newApkSize;
    private final long patchSize;
    private final int updateMethod;
    private final String updateDownloadUrl;

    TMSelfUpdateSDKUpdateInfo(int status, long newApkSize, long patchSize, int updateMethod, String updateDownloadUrl) {
        this.status = status;
        this.newApkSize = newApkSize;
        this.patchSize = patchSize;
        this.updateMethod = updateMethod;
        this.updateDownloadUrl = updateDownloadUrl;
    }

    public int getStatus() {
        return status;
    }

    public long getNewApkSize() {
        return newApkSize;
    }

    public long getPatchSize() {
        return patchSize;
    }

    public int getUpdateMethod() {
        return updateMethod;
    }

    public String getUpdateDownloadUrl() {
        return updateDownloadUrl;
    }
}
