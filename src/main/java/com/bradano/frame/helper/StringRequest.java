/*
 * Volley request that decodes the response body as text and passes it to a listener, plus static
 * helpers that read the server's JSON envelope of code, msg and data. Volley calls
 * parseNetworkResponse and then delivers its string through deliverResponse to the listener.
 * HttpUtil builds these requests and runs CheckJson on each reply. The helpers parse the whole
 * string again for each field they read.
 */
package com.bradano.frame.helper;

import android.content.Context;
import android.widget.Toast;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.bradano.frame.widget.MyLog;

public class StringRequest extends Request<String> {
    private final Response.Listener<String> mListener;

    public StringRequest(int method, String url, Response.Listener<String> listener,
                         Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        mListener = listener;
    }

    public StringRequest(String url, Response.Listener<String> listener,
                         Response.ErrorListener errorListener) {
        this(Method.GET, url, listener, errorListener);
    }

    @Override
    protected void deliverResponse(String response) {
        mListener.onResponse(response);
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        String parsed;
        try {
            // Decodes with the charset named in the response headers.
            parsed = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
        } catch (Exception e) {
            // Reached if that charset cannot be used; decodes with the platform default instead.
            parsed = new String(response.data);
        }
        // The cache entry is built from the response's cache headers, so Volley's cache follows
        // the server's expiry rules.
        return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
    }


    /**
     * Returns true for a non-empty body that parses as a JSON object and either has no msg or has
     * code 200. It still returns false when data is an object holding an error field. E.g. {"x":1}
     * gives true, {"code":500,"msg":"x"} gives false, and {"code":200,"data":{"error":1}} gives
     * false. Syntax errors and non-object bodies are caught, logged and give false.
     */
    public static boolean CheckJson(Context context, String result){
        boolean flag = false;
        try {
            MyLog.logResponse("CheckJson :   "+result);
            if (result != null && result.length() > 0) {
                JsonObject jsonObject = new JsonParser().parse(result).getAsJsonObject();
                if (jsonObject == null || jsonObject.get("msg") == null
                        || new JsonParser().parse(result).getAsJsonObject().get("code").getAsInt() == 200) {
                    if (jsonObject.get("data") != null && new JsonParser().parse(result).getAsJsonObject().get("data").isJsonObject()) {
                        if (new JsonParser().parse(result).getAsJsonObject().get("data").getAsJsonObject().get("error") == null) {
                            flag = true;
                        }
                    } else {
                        flag = true;
                    }
                }
            }
        } catch (JsonSyntaxException | IllegalStateException e) {
            e.printStackTrace();
            MyLog.logResponse("fase");
        }
        return flag;
    }


    /**
     * Returns the array stored under key inside the top-level data object, serialized back to JSON
     * text. It throws if data or key is missing or has another type.
     */
    public static String getJsonArray(String key, String result) {
        JsonObject root = new JsonParser().parse(result).getAsJsonObject();
        JsonObject data = root.get("data").getAsJsonObject();
        return data.get(key).getAsJsonArray().toString();
    }


    /**
     * Returns the envelope's data object; it throws if data is missing or is not an object.
     */
    public static JsonObject getJsonObj(String result) {
        JsonObject root = new JsonParser().parse(result).getAsJsonObject();
        return root.get("data").getAsJsonObject();
    }


    /**
     * Shows the server's msg as a short toast, but only when the reply is a JSON object that has
     * both code and msg. Malformed JSON is only printed.
     */
    public static void showJsonInfo(Context context, String result) {
        try {
            if (result != null && result.length() > 0) {
                JsonObject jsonObject = new JsonParser().parse(result).getAsJsonObject();
                if (jsonObject != null && jsonObject.get("code")!=null && jsonObject.get("msg")!=null) {

                    Toast.makeText(context, new JsonParser().parse(result).getAsJsonObject().get("msg").getAsString(), Toast.LENGTH_SHORT).show();
                }
            }
        } catch (JsonSyntaxException | IllegalStateException e) {
            e.printStackTrace();
        }

    }
}
