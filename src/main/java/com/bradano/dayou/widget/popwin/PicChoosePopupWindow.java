/*
 * A bottom popup that offers camera capture or gallery selection through PhotoUtils. Showing it
 * with showAtLocation also requests camera and storage permissions; if one is denied, the popup
 * closes and a toast appears. Either choice passes the activity to PhotoUtils and closes the
 * popup.
 */
package com.bradano.dayou.widget.popwin;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.bradano.dayou.R;
import com.bradano.dayou.utils.PhotoUtils;
import com.bradano.dayou.utils.Utils;
import com.bradano.frame.util.permissions.PermissionsManager;
import com.bradano.frame.util.permissions.PermissionsResultAction;

public class PicChoosePopupWindow extends PublicPopupWindow implements View.OnClickListener {
    private Context context;
    /**
     * Requested again on every showAtLocation call; PermissionsManager decides which of them still
     * need asking.
     */
    String[] permissions = new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE};

    TextView tv_camera, tv_image;
    private PhotoUtils photoUtils;
    public int CODE = 11;


    public PicChoosePopupWindow(Context context, PhotoUtils photoUtils) {
        super(context, R.layout.popwindow_choose_img);
        this.context = context;
        this.photoUtils = photoUtils;
        initView();
    }


    private void initView() {
        // tv_camera is bound to the camera entry and tv_image to the gallery entry.
        tv_camera = view.findViewById(R.id.tv_camera);
        tv_image = view.findViewById(R.id.tv_image);
        tv_camera.setOnClickListener(this);
        setAnimationStyle(R.style.AnimationChooseImage);
        tv_image.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_camera:
                // context must be an Activity; PhotoUtils receives it for the camera or gallery
                // flow.
                photoUtils.takePicture(((Activity) context));
                dismiss();
                break;
            case R.id.tv_image:
                photoUtils.selectPicture(((Activity) context));
                dismiss();
                break;
        }
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        // The popup, along with the base class's dimming, appears before the permission prompt, so
        // a denial can dismiss it and restore the background.
        super.showAtLocation(parent, gravity, x, y);
        PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult((Activity) context, permissions, new PermissionsResultAction() {
            @Override
            public void onGranted() {
                Utils.Log("有  拍照权限");
            }

            @Override
            public void onDenied(String permission) {
                // The outer instance is named explicitly because inside the anonymous action,
                // plain this refers to the action.
                PicChoosePopupWindow.this.dismiss();
                Utils.Log("没有      没有  拍照权限  : " + permission);
                Utils.showToast(PicChoosePopupWindow.this.context, "请设置照相权限");
            }
        });
    }
}
