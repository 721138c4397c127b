/*
 * Uploads a payment certificate image for an order. The image at the given path is compressed with
 * ImageUtil, then sent as a multipart upload with act pay_certificate, the order id and the user
 * id. callSuccess fires only when the response code is "200". The upload's OkHttp callbacks are
 * posted back through runOnUiThread, so the context must be an Activity, and a BaseActivity for
 * the progress dialog.
 */
package com.bradano.dayou.model.personalcenter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.bradano.dayou.R;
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

public class PostCertificateModel extends BaseModel<PostCertificateModel.CallPostCertificate> {

    public interface CallPostCertificate {
        void callSuccess();
    }

    public PostCertificateModel(Context context) {
        super(context);
    }

    /**
     * @param order_id 订单id
     * @param img_path    支付凭证图片路径
     */
    public void payCertificate(String order_id, String img_path) {

        // The path is wrapped as a File and handed to compression as is, with no existence check
        // here.
        File file = new File(img_path);

        ImageUtil.compress(context, file, new ImageUtil.OnCompressSuccess() {
            @Override
            public void onCompressSuccess(final File file) {

                ((BaseActivity) context).onDialogStart();

                // The dialog and request happen only after compression succeeds, inside this
                // callback.
                Map<String, String> params = new TreeMap<>();
                params.put("act", "pay_certificate");
                params.put("order_id", order_id);
                params.put("user_id", SharePreFerencesUtils.readUserId());
                Map<String, String> files = new TreeMap<>();
                // The upload field is named pay and points at the file handed to
                // onCompressSuccess, not at img_path itself.
                files.put("pay", file.getAbsolutePath());
                HttpUtil.UpLoadPhoto("http://shop.example/ecsapi/user.php", files, params, new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        ((Activity) context).runOnUiThread(
                                new Runnable() {
                                    @Override
                                    public void run() {
                                        ((BaseActivity) context).onDialogEnd();
                                        // A failed upload closes the dialog and shows a
                                        // string-resource toast, with no callback.
                                        Utils.showToast(context, context.getResources().getString(R.string.post_img_lose));
                                    }
                                }
                        );
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // The body is read on the OkHttp thread because string() blocks; only the
                        // text crosses to the UI thread.
                        final String result = response.body().string();
                        ((Activity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ((BaseActivity) context).onDialogEnd();
                                String code = new ParseData<>(context, null, result).getCode();
                                // Any code other than "200", including a null or empty one, sends
                                // no callback.
                                if (!TextUtils.isEmpty(code) && code.equals("200")) {
                                    callback.callSuccess();
                                }
                            }
                        });
                    }
                });
            }
        });
    }
}
