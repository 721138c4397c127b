/*
 * Uploads a new avatar image and fetches the user's profile, reporting to CallPerSonInfo.
 * editImage first compresses the chosen file with ImageUtil. It then uploads the compressed file
 * as a part named headimg alongside act and user_id. The upload uses an OkHttp Callback, whose
 * methods run off the main thread, so each UI step is posted through runOnUiThread. For that
 * reason the context must be both an Activity and a BaseActivity.
 */
package com.bradano.dayou.model.personalcenter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.bradano.dayou.bean.personalcenter.UserDetailMsg;
import com.bradano.dayou.model.BaseModel;
import com.bradano.dayou.utils.ImageUtil;
import com.bradano.dayou.utils.ParseData;
import com.bradano.dayou.utils.Utils;
import com.bradano.frame.base.BaseActivity;
import com.bradano.frame.util.HttpUtil;
import com.bradano.frame.util.SharePreFerencesUtils;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class PerSonInfoModel extends BaseModel<PerSonInfoModel.CallPerSonInfo> {


    public interface CallPerSonInfo {
        void callUpdateImg();

        void callUserMsg(UserDetailMsg userMsg);
    }

    public PerSonInfoModel(Context context) {
        super(context);
    }

    /**
     * Nothing is shown or sent until ImageUtil calls onCompressSuccess with the compressed file.
     */
    public void editImage(String path) {
        ImageUtil.compress(context, new File(path), new ImageUtil.OnCompressSuccess() {
            @Override
            public void onCompressSuccess(File file) {

                ((BaseActivity) context).onDialogStart();

                Map<String, String> files = new TreeMap<>();
                // headimg is the upload field name, and its value is the absolute path of the file
                // handed to onCompressSuccess.
                files.put("headimg", file.getAbsolutePath());

                Map<String, String> params = new TreeMap<>();
                params.put("act", "act_edit_img");
                params.put("user_id", SharePreFerencesUtils.readUserId());

                HttpUtil.UpLoadPhoto("http://shop.example/ecsapi/user.php", files, params, new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        ((Activity) context).runOnUiThread(
                                new Runnable() {
                                    @Override
                                    public void run() {
                                        // On a network failure the user sees a toast and the
                                        // dialog is closed, but no callback is sent.
                                        Utils.showToast(context, "上传头像失败");
                                        ((BaseActivity) context).onDialogEnd();
                                    }
                                }
                        );
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // The body is read here on the OkHttp thread because string() is blocking
                        // I/O; only the resulting text is passed to the UI thread.
                        final String result = response.body().string();
                        ((Activity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                // Logs the raw response before it is parsed.
                                Utils.Log("上传头像的-----= " + result);
                                ((BaseActivity) context).onDialogEnd();
                                String code = new ParseData<>(context, null, result).getCode();
                                // callUpdateImg carries no data, and only code "200" triggers it.
                                if (!TextUtils.isEmpty(code) && code.equals("200")) {
                                    callback.callUpdateImg();
                                }
                            }
                        });
                    }
                });
            }
        });


    }

    /**
     * Unlike editImage, shows no progress dialog and sends no callback when parsing fails.
     */
    public void getUserInfo() {
        Map<String, String> params = new TreeMap<>();
        params.put("act", "get_user_info");
        params.put("user_id", SharePreFerencesUtils.readUserId());
        HttpUtil.RequestGet("http://shop.example/ecsapi/user.php", params, simpleName, new HttpUtil.GetResultListner() {
            @Override
            public void Result(String result) {
                UserDetailMsg userMsg = new ParseData<>(context, UserDetailMsg.class, result).getData();
                if (userMsg != null) {
                    callback.callUserMsg(userMsg);
                }
            }
        });

    }

}
