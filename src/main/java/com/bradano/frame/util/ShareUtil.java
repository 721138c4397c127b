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
        boolean content = sp.getBoolean(name,false);

        return content;
    }


    public String GetContent(String name){
        String content = sp.getString(name,null);

        return content;
    }

    public int GetIntContent(String name){
        int content = sp.getInt(name,1);
        return content;
    }

    public void RemoveContent(String name){
        editor.remove(name);
        editor.commit();
    }

    public void ClearContent(){
        editor.clear();
        editor.commit();
    }

    public String[] getContentArray(String key){
        String regularEx = "#";
        String values;
        values = sp.getString(key, "");
        if (values.length() == 0) {
            return new String[0];
        }
        String[] array = values.split(regularEx);
        return array;
    }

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
