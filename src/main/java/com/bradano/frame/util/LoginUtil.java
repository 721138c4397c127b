/*
 * Tracks login state in the Sysini preferences through ShareUtil. It stores a login flag and the
 * time of the last LoginOK, and CheckLoginOutTime compares that time against a ten-day limit.
 */
package com.bradano.frame.util;

import android.content.Context;

public class LoginUtil {
    public static void setOnLoginLisetener(onLoginLisetener onLoginLisetener) {
        LoginUtil.onLoginLisetener = onLoginLisetener;
    }

    public static onLoginLisetener onLoginLisetener;
    public interface onLoginLisetener{
        public void login(String user);
    }

    public static Boolean isLogin(Context context){
        return new ShareUtil(context).GetStatus("Login");
    }

    public static void LoginOK(Context context){
        ShareUtil shareUtil = new ShareUtil(context);
        shareUtil.SetStatus("Login",true);
        int LoginTime = (int) MyTime.getStringToDate(MyTime.getTime());

        shareUtil.SetIntContent("Logintime",LoginTime);
    }

    public static void Logout(Context context){
        ShareUtil shareUtil = new ShareUtil(context);
        shareUtil.SetStatus("Login", false);
    }



    /**
     * Returns false only when logged in and the difference from Logintime is under 864000
     * (10*24*60*60). It returns true when logged out. A missing Logintime reads as 1.
     */
    public static boolean CheckLoginOutTime(Context context){
        ShareUtil shareUtil = new ShareUtil(context);
        if(shareUtil.GetStatus("Login")){
            //检测是否超过十天
            int NowTime = (int) MyTime.getStringToDate(MyTime.getTime());
            if(NowTime-shareUtil.GetIntContent("Logintime")<10*24*60*60){
                return false;
            }
        }
        return true;
    }
}
