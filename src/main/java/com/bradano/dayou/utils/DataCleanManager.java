/*
 * Sums and clears the app's internal cache directory, and also its external cache directory when
 * external storage is mounted. getTotalCacheSize adds the two recursive sizes and formats the byte
 * count. clearAllCache empties both directories and then shows the new total in the given
 * TextView.
 */
package com.bradano.dayou.utils;

import android.content.Context;
import android.os.Environment;
import android.widget.TextView;

import java.io.File;
import java.math.BigDecimal;

/**
 * 缓存大小的计算与清理（内部缓存目录和外部缓存目录）
 */
public class DataCleanManager {

    /**
     * 获取缓存大小，如 "1.25MB"
     */
    public static String getTotalCacheSize(Context context) throws Exception {
        long cacheSize = getFolderSize(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            // getExternalCacheDir can return null, which getFolderSize counts as zero bytes.
            cacheSize += getFolderSize(context.getExternalCacheDir());
        }
        return getFormatSize(cacheSize);
    }

    /**
     * 清除缓存，然后把新的缓存大小显示在 tv 上
     */
    public static void clearAllCache(Context context, TextView tv) throws Exception {
        deleteContents(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            deleteContents(context.getExternalCacheDir());
        }
        tv.setText(getTotalCacheSize(context));
    }

    // 删除目录里的所有文件，目录本身保留（Glide 等仍在使用它）
    private static void deleteContents(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                // Children are emptied first because File.delete fails on a directory that is not
                // empty.
                deleteContents(child);
            }
            child.delete();
        }
    }

    // 目录大小（字节）
    private static long getFolderSize(File file) {
        long size = 0;
        // A null or missing file counts as zero, and a plain file counts as its length.
        if (file == null || !file.exists()) {
            return size;
        }
        if (!file.isDirectory()) {
            return file.length();
        }
        File[] fileList = file.listFiles();
        if (fileList != null) {
            for (File f : fileList) {
                size += getFolderSize(f);
            }
        }
        return size;
    }

    // 格式化单位
    private static String getFormatSize(double size) {
        double kiloByte = size / 1024;
        if (kiloByte < 1) {
            // Anything under 1024 bytes, including zero, reads as 0K.
            return "0K";
        }
        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            return new BigDecimal(kiloByte).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "KB";
        }
        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            // Example: 1310720 bytes is 1280 KB, which is 1.25 MB, shown as 1.25MB with two
            // decimals rounded half up.
            return new BigDecimal(megaByte).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "MB";
        }
        return new BigDecimal(gigaByte).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "GB";
    }
}
