/*
 * Instance wrapper over the private preferences file Sysini, used for login state and for GET
 * replies stored by URL. Each instance opens one editor in its constructor. Every setter commits
 * synchronously, so the value is on disk when the call returns.
 */
package com.bradano.frame.util;

import android.content.Context;
import android.content.SharedPreferences;

public class ShareUtil {

    private SharedPreferences sp;
    private SharedPreferences.Editor editor;
    private Context context;

    public ShareUtil(Context context) {
        this.context = context;
        sp = this.context.getSharedPreferences("Sysini",
                Context.MODE_PRIVATE);
        editor = sp.edit();
    }

    public void SetContent(String name,String content){
        editor.putString(name, content);
        editor.commit();
    }

    public void SetIntContent(String name,int content){
        editor.putInt(name, content);
        editor.commit();
    }

    public void SetStatus(String name,boolean ishave){
        editor.putBoolean(name,ishave);
        editor.commit();
    }

    public boolean GetStatus(String name){
        return sp.getBoolean(name,false);
    }


    public String GetContent(String name){
        // Returns null when absent; HttpUtil relies on this to find that no reply is stored.
        return sp.getString(name,null);
    }

    public int GetIntContent(String name){
        // A missing int reads as 1, not 0.
        return sp.getInt(name,1);
    }

    public void RemoveContent(String name){
        editor.remove(name);
        editor.commit();
    }

    public void ClearContent(){
        editor.clear();
        editor.commit();
    }

    /**
     * Splits on '#', and split drops trailing empty strings, so the separator after the last value
     * disappears. E.g. "a#b#" gives [a, b]. Values that contain '#' come back split apart.
     */
    public String[] getContentArray(String key){
        String regularEx = "#";
        String values;
        values = sp.getString(key, "");
        if (values.length() == 0) {
            return new String[0];
        }
        return values.split(regularEx);
    }

    /**
     * A null or empty array stores an empty string, which reads back as an empty array.
     */
    public void setContentArray(String key,String[] values){
        String regularEx = "#";
        String str = "";
        if(values!=null && values.length > 0){
            for (String value : values) {
                str += value;
                str += regularEx;
            }
        }
        editor.putString(key, str);
        editor.commit();
    }

}
