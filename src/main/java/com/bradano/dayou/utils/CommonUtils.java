/*
 * Reports whether external storage is mounted read-write; a read-only mount or any other state
 * gives false.
 */
package com.bradano.dayou.utils;

import android.os.Environment;

public class CommonUtils {

    /**
     * 检查SD卡是否可用
     */
    public static boolean checkSDCard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
