/*
 * Builds signed requests to the server. Each call adds the api_key constant to the caller's
 * parameter map and adds a signature that Md5_Sign computes over that map. GET and POST go through
 * the application's Volley queue with a cancel tag. Each reply reaches a GetResultListner as a
 * string, or as null on network failure. Uploads go through OkHttp with a multipart body and the
 * caller's Callback. The static Url, isUsehistory and shareUtil are shared by all requests, so set
 * isUsehistory just before the RequestGet it is meant for.
 */
package com.bradano.frame.util;

import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.bradano.frame.R;
import com.bradano.frame.base.BaseApplication;
import com.bradano.frame.helper.ContactUtil;
import com.bradano.frame.helper.StringRequest;
import com.bradano.frame.widget.MyLog;

import java.io.File;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.util.Map;

import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

public class HttpUtil {

    /**
     * URL of the most recently built GET. Each RequestGet overwrites it, so callbacks that log it
     * show the latest URL, which may not be their own.
     */
    static String Url;
    static String result = null;
    private static ShareUtil shareUtil;
    /**
     * One-shot flag: RequestGet reads it and resets it to false, so it affects only the next GET.
     * When set, good replies are stored under their URL and returned again on a network error.
     */
    public static boolean isUsehistory = false;


    private static final MediaType MEDIA_TYPE_PNG = MediaType.parse("image/png");

    GetResultListner resultListner;

    /**
     * Returns the signed URL that RequestGet would build, without sending anything, and adds
     * api_key to the caller's map. E.g. a map iterating id=5 then api_key gives
     * url?id=5&api_key=<key>&api_sign=<hash>. A null value throws in URLEncoder.
     */
    public static String getUrl(String url,Map<String, String> map){
        map.put("api_key", ContactUtil.Api_key);
        StringBuilder sb = new StringBuilder();
        sb.append("?");
        for (Map.Entry<String, String> entry : map.entrySet()) {
            // Values are URL-encoded here, while the signature covers the raw values.
            sb.append(entry.getKey()).append('=').append(URLEncoder.encode(entry.getValue())).append('&');
        }
        return url + sb + "api_sign=" + Md5_Sign(map);
    }

    /**
     * @param url  地址
     * @param map  参数
     * @param TAG  取消标志
     * @param resultListner  返回数据
     */
    public static void RequestGet(final String url, Map<String, String> map, final String TAG, final GetResultListner resultListner) {

        // Added before signing so that the key is covered by the signature.
        map.put("api_key", ContactUtil.Api_key);
        StringBuilder sb = new StringBuilder();
        sb.append("?");
        for (Map.Entry<String, String> entry : map.entrySet()) {
            sb.append(entry.getKey()).append('=').append(URLEncoder.encode(entry.getValue())).append('&');
        }
        HttpUtil.Url = url + sb.toString() + "api_sign=" + Md5_Sign(map);
        Utils.Log("Get_Url " + HttpUtil.Url);

        // Copied now because later calls overwrite the static Url and flag; the callbacks use
        // these copies.
        final String urlnow = HttpUtil.Url;
        final boolean usehistory = isUsehistory;
        isUsehistory = false;
        StringRequest stringRequest = new StringRequest(HttpUtil.Url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Utils.Log(HttpUtil.Url + "\n" + response);
                MyLog.logResult("Url:"+urlnow+"\nResponse:"+response);
                // Both branches deliver the raw response. CheckJson only decides whether the reply
                // is stored as history.
                if(StringRequest.CheckJson(BaseApplication.getInstance(),response)){
                    if(usehistory){
                        shareUtil = new ShareUtil(BaseApplication.getInstance());
                        // Keyed by the full URL including api_sign, so a later hit needs exactly
                        // the same parameters.
                        shareUtil.SetContent(urlnow, response);
                    }
                    resultListner.Result(response);
                }else{
                    resultListner.Result(response);
                }
            }

        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Utils.Log("Url:" + HttpUtil.Url + "\nVolleyError:" + error);
                // A toast is always shown. After it, the stored reply for this exact URL is
                // returned if history was requested and one exists; otherwise the listener gets
                // null.
                Toast.makeText(BaseApplication.getInstance(), R.string.net_error, Toast.LENGTH_SHORT).show();
                shareUtil = new ShareUtil(BaseApplication.getInstance());
                if(usehistory){
                    if(shareUtil.GetContent(urlnow)!=null){
                        Utils.Log("获取上次的Url:"+urlnow+"\n"+shareUtil.GetContent(urlnow));
                        resultListner.Result(shareUtil.GetContent(urlnow));
                    }else{
                        resultListner.Result(null);
                    }
                }else{
                    resultListner.Result(null);
                }
            }
        });

        Utils.Log("  simplename    " + TAG);
        // TAG is the cancel marker handed to the application's queue.
        BaseApplication.getInstance().addToRequestQueue(stringRequest, TAG);

    }

    /**
     * Concatenates App_sign, then each key and value in map iteration order with no separators,
     * then App_sign again, and returns the uppercase hex MD5 of the result. E.g. {a=1,b=2} signs S
     * + "a1b2" + S, where S is App_sign. Entries with a null key or the key api_sign are skipped,
     * so signing a map that already holds its signature gives the same hash. A null value is
     * appended as the text null and is logged as empty.
     */
    public static String Md5_Sign(Map<String, String> map) {
        StringBuilder sb = new StringBuilder();
        sb.append(ContactUtil.App_sign);

        for (Map.Entry<String, String> item : map.entrySet()) {
            if (item.getKey() == null || item.getKey().equals("api_sign"))
                continue;
            sb.append(item.getKey()).append(item.getValue());
            if(TextUtils.isEmpty(item.getValue())){
                MyLog.logResponse("this  key>>> "+item.getKey()+" <<<<  is Emity Value");
            }
        }
        sb.append(ContactUtil.App_sign);
        return getMD5String(sb.toString());
    }

    /**
     * * 根据传进去的字符串返回其MD5加密串
     */

    public final static String getMD5String(String plainText) {
        // Stays null if MD5 is unavailable; the exception is only printed.
        String result = null;

        char hexDigits[] = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
        try {

            // Uses the platform default charset, so non-ASCII input is hashed in that encoding.
            byte[] btInput = plainText.getBytes();
            // 获得MD5摘要算法的 MessageDigest 对象
            MessageDigest mdInst = MessageDigest.getInstance("MD5");

            // 使用制定的字节更新摘要

            mdInst.update(btInput);

            // 获得密文 
            byte[] md = mdInst.digest();
            // 把密文转换成十六进制的字符串形式 
            int j = md.length;

            // Two hex characters per byte, so a 16-byte MD5 digest becomes 32 uppercase
            // characters.
            char str[] = new char[j * 2];

            int k = 0;

            for (int i = 0; i < j; i++) {

                byte byte0 = md[i];

                // The shift and mask pick the high nibble even for negative bytes; e.g. byte 0xAB
                // gives 'A', then 'B' below.
                str[k++] = hexDigits[byte0 >>> 4 & 0xf];

                str[k++] = hexDigits[byte0 & 0xf];

            }

            result = new String(str);
        } catch (Exception e) {

            e.printStackTrace();
        }

        return result;
    }


    /**
     * Sends map as form fields. The api_key is added now, but api_sign is computed in getParams
     * when Volley builds the body, so entries added to the map before then are still signed. On
     * failure the listener gets null, then a toast describes the error type.
     */
    public static void RequestPost(final String url, final Map<String, String> map, final String TAG, final GetResultListner resultListner) {

        map.put("api_key", ContactUtil.Api_key);

        //提交数据格式的请求
        StringRequest stringRequest = new StringRequest(com.android.volley.Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Utils.Log(url + "\n" + response);
                MyLog.logResult("Url:"+url+"\nResponse:"+response);
                if(StringRequest.CheckJson(BaseApplication.getInstance(),response)){
                    resultListner.Result(response);
                }else{
                    resultListner.Result(response);
                }
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                resultListner.Result(null);
                ShowErrorToast(error, BaseApplication.getInstance());
            }
        }) { // 在这里设置需要post的参数
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Puts the signature into the map itself. Md5_Sign skips api_sign, so a repeated
                // call gives the same value.
                map.put("api_sign", Md5_Sign(map));
                MyLog.LogMap(map);
                return map;
            }
        };
        //将请求的Event添加进请求序列，开始执行
        BaseApplication.getInstance().addToRequestQueue(stringRequest, TAG);
    }

    /**
     * 打印VolleyError的错误码
     * @param error
     * @param application
     */
    private static void ShowErrorToast(VolleyError error, BaseApplication application) {

        String response = error.toString();
        Log.e("response", "错误是++++++++++ +" + response);

        // NoConnectionError is a subclass of NetworkError in Volley, so it must be tested first.
        // Error types not listed here show no toast.
        if (error instanceof TimeoutError) {
            Toast.makeText(application, R.string.TimeoutError, Toast.LENGTH_SHORT).show();
        } else if (error instanceof NoConnectionError) {
            Toast.makeText(application, R.string.NoConnectionError, Toast.LENGTH_SHORT).show();
        } else if (error instanceof NetworkError) {
            Toast.makeText(application, R.string.NetworkError, Toast.LENGTH_SHORT).show();
        } else if (error instanceof AuthFailureError) {
            Toast.makeText(application, R.string.AuthFailureError, Toast.LENGTH_SHORT).show();
        } else if (error instanceof ServerError) {
            // The HTTP status code from the error's network response is added to the message.
            Toast.makeText(application, application.getString(R.string.ServerError) + error.networkResponse.statusCode +
                    "，服务器发生错误", Toast.LENGTH_SHORT).show();
        }
    }

    public interface GetResultListner {
        /**
         * Receives the reply body, or null on failure when no stored reply applies.
         */
        public void Result(String result);
    }

    /**
     * post请求--上传图片
     */
    public static void UpLoadPhoto(String url, Map<String, String> filesmap, Map<String, String> map, Callback callback) {
        // A new client is built for each upload. The call runs asynchronously and its result goes
        // only to the caller's Callback.
        OkHttpClient mOkHttpClient = new OkHttpClient();

        MultipartBody.Builder builder = new MultipartBody.Builder();

        builder.setType(MultipartBody.FORM);

        for (Map.Entry<String, String> entry : filesmap.entrySet()) {
            Log.i("Response", "key:" + entry.getKey() + "  value:" + entry.getValue());
            // Keys in this fixed set, or keys containing upload_file, are treated as file paths.
            // The file is attached as PNG, with its path as the filename. Other entries become
            // plain text fields.
            if (entry.getKey().equals("filedata") || entry.getKey().equals("visa") ||
                    entry.getKey().equals("proof_residence") || entry.getKey().equals("location_verification") ||
                    entry.getKey().equals("headimg") || entry.getKey().equals("pay") || entry.getKey().indexOf("upload_file") != -1) {
                builder.addFormDataPart(entry.getKey(), entry.getValue(), RequestBody.create(MEDIA_TYPE_PNG, new File(entry.getValue())));
            } else {
                builder.addFormDataPart(entry.getKey(), entry.getValue());
            }
        }

        // Only map is signed; the fields from filesmap are sent outside the signature.
        map.put("api_key", ContactUtil.Api_key);
        map.put("api_sign", HttpUtil.Md5_Sign(map));
        MyLog.LogMap(map);

        if (map != null) {
            for (Map.Entry<String, String> item : map.entrySet()) {
                builder.addFormDataPart(item.getKey(), item.getValue());
            }
        }

        RequestBody body = builder.build();
        Request request = new Request.Builder().url(url).post(body).build();
        mOkHttpClient.newCall(request).enqueue(callback);
    }

}
