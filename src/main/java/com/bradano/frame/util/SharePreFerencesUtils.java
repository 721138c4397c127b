/*
 * Static wrapper over the private preferences file named system, holding user id, rank, mobile,
 * login status, a first-launch flag and two push flags. init must run before any other method,
 * because every accessor uses the static sharedPreferences and throws while it is null. Writes use
 * apply, so they return before the data reaches disk.
 */
package com.bradano.frame.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SharePreFerencesUtils {

    private static final String FILE_NAME = "system";
    private static SharedPreferences sharedPreferences;

    /**
     * A plain static field, not stored in the preferences file.
     */
    public static String TOKEN;

    public static void init(Context context) {
        // Only the first context is used; later calls are ignored.
        if (sharedPreferences == null)
            sharedPreferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }


    public static void putUserId(String userId) {
        sharedPreferences.edit().putString("userId", userId).apply();
    }

    public static String readUserId() {
        return sharedPreferences.getString("userId", "");
    }

    public static void putUserRank(String userRank) {
        sharedPreferences.edit().putString("userRank", userRank).apply();
    }

    public static String readUserRank() {
        return sharedPreferences.getString("userRank", "");
    }

    public static void putIsFirst(boolean isFirst) {
        sharedPreferences.edit().putBoolean("isFirst", isFirst).apply();
    }

    public static boolean readIsFirst() {
        // Defaults to true, so a fresh install reads as first launch until putIsFirst(false).
        return sharedPreferences.getBoolean("isFirst", true);
    }

    public static void putLoginStatus(String loginStatus) {
        sharedPreferences.edit().putString("loginStatus", loginStatus).apply();
    }

    public static String readLoginStatus() {
        // Status is kept as a string; when absent it reads as "0".
        return sharedPreferences.getString("loginStatus", "0");
    }

    public static void putPush1(boolean putPush1) {
        sharedPreferences.edit().putBoolean("putPush1", putPush1).apply();
    }

    public static boolean readPush1() {
        return sharedPreferences.getBoolean("putPush1", false);
    }

    public static void putPush2(boolean putPush2) {
        sharedPreferences.edit().putBoolean("putPush2", putPush2).apply();
    }

    public static boolean readPush2() {
        return sharedPreferences.getBoolean("putPush2", false);
    }

    public static void putMobile(String mobile) {
        sharedPreferences.edit().putString("mobile", mobile).apply();
    }

    public static String readMobile() {
        return sharedPreferences.getString("mobile", "");
    }

    /**
     * Returns an empty string when no card3 value is stored.
     */
    public static String readCard3() {
        return sharedPreferences.getString("card3", "");
    }
}
