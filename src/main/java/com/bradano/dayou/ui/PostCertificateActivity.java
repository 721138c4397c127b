/*
 * Upload screen for an order's payment certificate, opened with the order id in the "order_id"
 * extra. Tapping the image opens a picker popup backed by PhotoUtils. onActivityResult forwards
 * results to PhotoUtils, whose listener previews the file and stores its path in img_path.
 * Submitting sends order_id and img_path to PostCertificateModel, and callSuccess closes the
 * screen.
 */
package com.bradano.dayou.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradano.dayou.R;
import com.bradano.dayou.model.personalcenter.PostCertificateModel;
import com.bradano.dayou.utils.PhotoUtils;
import com.bradano.dayou.widget.popwin.PicChoosePopupWindow;
import com.bradano.frame.base.BaseActivity;

import java.io.IOException;

import net.tsz.afinal.annotation.view.ViewInject;

public class PostCertificateActivity extends BaseActivity implements PostCertificateModel.CallPostCertificate {

    @ViewInject(id = R.id.title)
    TextView title;

    @ViewInject(id = R.id.back, click = "onclick")
    ImageView back;

    @ViewInject(id = R.id.iv_image, click = "onclick")
    ImageView iv_image;

    @ViewInject(id = R.id.tv_save, click = "onclick")
    TextView tv_save;

    PostCertificateModel postCertificateModel;

    PhotoUtils photoUtils;

    /**
     * Set only by the photo listener; empty means no image has been chosen yet.
     */
    String img_path;

    String order_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_certificate);
        postCertificateModel = new PostCertificateModel(this);
        order_id = getIntent().getStringExtra("order_id");
        init();
    }

    @Override
    public void loadData() {

    }

    @Override
    public void init() {
        title.setText("提交成功");
    }

    public void onclick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tv_save:
                // Blocks submitting until an image is chosen and shows the no_img message instead.
                if (TextUtils.isEmpty(img_path)) {
                    showToast(context, getResources().getString(R.string.no_img));
                    return;
                }
                postCertificateModel.payCertificate(order_id, img_path);
                break;
            case R.id.iv_image:
                // Created once and reused, so the popup and onActivityResult work on the same
                // PhotoUtils.
                if (photoUtils == null) {
                    photoUtils = new PhotoUtils(new PhotoUtils.OnPhotoResultListener() {
                        @Override
                        public void onPhotoResult(Uri uri) throws IOException {
                            BitmapFactory.Options op = new BitmapFactory.Options();
                            // Decodes at half width and half height, a quarter of the pixels; for
                            // example, 4000x3000 becomes 2000x1500. Only the preview is reduced,
                            // while the stored path points to the full file.
                            op.inSampleSize = 2;
                            Bitmap bitmap = BitmapFactory.decodeFile(uri.getPath(), op);
                            iv_image.setImageBitmap(bitmap);
                            // The upload uses this path, so a later pick replaces the earlier one.
                            img_path = uri.getPath();
                        }

                        @Override
                        public void onPhotoCancel() {

                        }
                    });
                }
                // A new popup is built on each tap, but it shares the same PhotoUtils.
                new PicChoosePopupWindow(context, photoUtils).showAtLocation(iv_image, Gravity.BOTTOM, 0, 0);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded without checking the request code.
        photoUtils.onActivityResult(PostCertificateActivity.this, requestCode, resultCode, data);
    }

    @Override
    public void callSuccess() {
        // Closes on success without sending any refresh broadcast.
        finish();
    }
}
