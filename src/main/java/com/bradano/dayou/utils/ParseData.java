/*
 * Parses a server JSON envelope that has "code", "msg" and "data" fields. getData shows msg as a
 * toast unless it is "success" or "ok", and when the code is "200" it turns data into dataClass
 * with Gson. getCode only returns the code, or "-1". setList and setToast return this, so they can
 * be chained before either call.
 */
package com.bradano.dayou.utils;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import org.json.JSONException;
import org.json.JSONObject;

public class ParseData<T> {

    Class<T> dataClass;
    Context context;
    String result;
    T cachedData = null;
    boolean isList;
    boolean isToast = true;

    public ParseData(Context context, Class<T> dataClass, String result) {
        this.dataClass = dataClass;
        this.context = context;
        this.result = result;
    }

    public T getData() {
        T data = null;
        if(!TextUtils.isEmpty(result)) {
            // Every null value (after ':', '[' or ',' and before ',', '}' or ']') is replaced with
            // "" before parsing; null inside a word of a text is left as it is.
            result = result.replaceAll("([:\\[,]\\s*)null(?=\\s*[,}\\]])","$1\"\"");
            // The rewritten text also replaces result, so a later getCode call sees it too.
            Utils.Log(result);
            try {
                JSONObject jsonObject = new JSONObject(result);

                // getString throws a JSONException when a key is missing, so any absent field
                // makes getData return null without a toast.
                String code =jsonObject.getString("code");
                String msg=jsonObject.getString("msg");

                String data_json = jsonObject.getString("data");

                if (!TextUtils.isEmpty(msg)) {
                    if (isToast && !msg.equals("success") && !msg.equals("ok")) {
                        Utils.showToast(context, msg);
                    }
                }


                // Only "200" yields an object; any other code returns null after the message
                // toast.
                if (code.equals("200")) {
                    if(dataClass!=null) {
                        if (isList) {
                            Gson gson = new Gson();
                            // A list is wrapped as {'data':[...]}, so dataClass must have a field
                            // named data; Gson's lenient reading accepts the single quotes.
                            data_json = "{'data':" + data_json + "}";
                            data = gson.fromJson(data_json, dataClass);
                        } else {
                            Gson gson = new Gson();
                            data = gson.fromJson(data_json, dataClass);
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (JsonSyntaxException e){
                e.printStackTrace();
                // A data shape that does not match dataClass shows "暂无数据" in addition to any msg
                // toast.
                Utils.showToast(context,"暂无数据");
            }
        }else{
            Utils.Log("result ====== null");
        }

        return data;
    }

    public ParseData<T> setList(boolean list) {
        isList = list;
        return this;
    }

    public boolean isToast() {
        return isToast;
    }

    public ParseData<T> setToast(boolean toast) {
        isToast = toast;
        return this;
    }

    /**
     * Parses the raw result again without the null rewrite, and shows the same msg toast.
     */
    public String getCode() {
        if(!TextUtils.isEmpty(result)) {
            try {
                JSONObject jsonObject = new JSONObject(result);

                String code = jsonObject.getString("code");
                String msg = jsonObject.getString("msg");
                if (!TextUtils.isEmpty(msg)) {
                    if (isToast && !msg.equals("success") && !msg.equals("ok")) {
                        Utils.showToast(context, msg);
                    }
                }
                return code;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // "-1" stands for an empty result or an envelope that cannot be read.
        return "-1";
    }
}
