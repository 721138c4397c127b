/*
 * Profile screen: shows avatar, nickname, phone and e-mail, and routes each row to its edit
 * screen. User data comes either from the intent or from PerSonInfoModel via callUserMsg, and both
 * paths end in initUserMsg. Avatar changes go through PhotoUtils: the picker popup starts camera,
 * gallery or crop activities, onActivityResult hands their results back to PhotoUtils, and its
 * listener uploads the chosen file through the model. After an upload, callUpdateImg broadcasts
 * the refresh action, the receiver refetches the user, and the new avatar is shown.
 */
package com.bradano.dayou.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bradano.dayou.R;
import com.bradano.dayou.bean.personalcenter.UserDetailMsg;
import com.bradano.dayou.model.personalcenter.PerSonInfoModel;
import com.bradano.dayou.utils.ImageUtil;
import com.bradano.dayou.utils.PhotoUtils;
import com.bradano.dayou.widget.popwin.PicChoosePopupWindow;
import com.bradano.frame.base.BaseActivity;

import java.io.IOException;

import net.tsz.afinal.annotation.view.ViewInject;

/**
 * Profile screen. It shows the user passed in the "data" extra, or fetches the user when none was
 * passed. It reloads whenever "com.bradano.user.refresh" is broadcast.
 */
public class PersonIofoActivity extends BaseActivity implements PerSonInfoModel.CallPerSonInfo {

    @ViewInject(id = R.id.person_iofo, click = "onclick")
    LinearLayout person_iofo;

    @ViewInject(id = R.id.iv_head)
    ImageView iv_head;

    @ViewInject(id = R.id.tv_user_name)
    TextView tv_user_name;

    @ViewInject(id = R.id.tv_phone)
    TextView tv_phone;

    @ViewInject(id = R.id.tv_mail)
    TextView tv_mail;

    @ViewInject(id = R.id.phone, click = "onclick")
    LinearLayout phone;

    @ViewInject(id = R.id.mail, click = "onclick")
    LinearLayout mail;

    @ViewInject(id = R.id.reset_password, click = "onclick")
    LinearLayout reset_password;

    @ViewInject(id = R.id.receive_address, click = "onclick")
    LinearLayout receive_address;

    @ViewInject(id = R.id.user_name, click = "onclick")
    LinearLayout user_name;

    @ViewInject(id = R.id.title)
    TextView title;

    @ViewInject(id = R.id.back, click = "onclick")
    ImageView back;

    PerSonInfoModel perSonInfoModel;

    PhotoUtils photoUtils;

    PicChoosePopupWindow picChoosePopupWindow;

    /**
     * Set only from the intent; data fetched later is passed straight to initUserMsg and not
     * stored here.
     */
    UserDetailMsg userMsg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_iofo);
        userMsg = (UserDetailMsg) getIntent().getSerializableExtra("data");
        perSonInfoModel = new PerSonInfoModel(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.bradano.user.refresh");
        // Registered before any fetch so the refresh broadcast sent below is already caught;
        // onDestroy unregisters it.
        registerReceiver(broadcastReceiver, intentFilter);
        // With data from the caller the views are filled at once; otherwise they stay empty until
        // callUserMsg arrives.
        if (userMsg != null) {
            init();
        } else {
            title.setText("个人资料");
            perSonInfoModel.getUserInfo();
            Intent intent = new Intent();
            intent.setAction("com.bradano.user.refresh");
            // The receiver registered above also gets this broadcast, so getUserInfo is requested
            // a second time.
            context.sendBroadcast(intent);
        }

    }

    @Override
    public void loadData() {

    }

    @Override
    public void init() {
        title.setText("个人资料");
        initUserMsg(userMsg);
    }

    private void initUserMsg(UserDetailMsg userMsg) {
        ImageUtil.loadImage(userMsg.getHeadimg(), iv_head, true);
        tv_user_name.setText(userMsg.getUser_info().getNickname());
        tv_phone.setText(userMsg.getUser_info().getMobile_phone());
        tv_mail.setText(userMsg.getUser_info().getEmail());
    }

    public void onclick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.person_iofo:
                // PhotoUtils and the popup are built on the first tap and reused, so
                // onActivityResult works on the same PhotoUtils that started the picker activity.
                if (picChoosePopupWindow == null) {
                    photoUtils = new PhotoUtils(new PhotoUtils.OnPhotoResultListener() {
                        @Override
                        public void onPhotoResult(Uri uri) throws IOException {

                            try {
                                // Uploads the picked or cropped file by its path; any failure is
                                // only printed, and the old avatar stays.
                                perSonInfoModel.editImage(uri.getPath());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onPhotoCancel() {

                        }
                    }, true);
                    picChoosePopupWindow = new PicChoosePopupWindow(context, photoUtils);
                }
                // Anchored to the root layout so the popup appears at the bottom of the whole
                // screen.
                picChoosePopupWindow.showAtLocation((View) findViewById(R.id.activity_person_iofo), Gravity.BOTTOM, 0, 0);
                break;
            case R.id.user_name:
                intent = new Intent(this, ChangeUserNameAndPhoneAndMailActivity.class);
                // One edit screen serves three fields, chosen by "type": "3" nickname, "1" phone,
                // "2" e-mail.
                intent.putExtra("type", "3");
                startActivity(intent);
                break;
            case R.id.phone:
                intent = new Intent(this, ChangeUserNameAndPhoneAndMailActivity.class);
                intent.putExtra("type", "1");
                startActivity(intent);
                break;
            case R.id.mail:
                intent = new Intent(this, ChangeUserNameAndPhoneAndMailActivity.class);
                intent.putExtra("type", "2");
                startActivity(intent);
                break;
            case R.id.reset_password:
                intent = new Intent(this, ChangePasswordActivity.class);
                startActivity(intent);
                break;
            case R.id.receive_address:
                intent = new Intent(this, ReceiveAddressActivity.class);
                startActivity(intent);
                break;
        }
    }

    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Each refresh broadcast, from this screen or any other sender, refetches the user and
            // ends in callUserMsg.
            perSonInfoModel.getUserInfo();
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // request codes used by PhotoUtils
        switch (requestCode) {
            case PhotoUtils.INTENT_CROP:
            case PhotoUtils.INTENT_TAKE:
            case PhotoUtils.INTENT_SELECT:
                photoUtils.onActivityResult((Activity) context, requestCode, resultCode, data);
                break;
        }
    }

    @Override
    public void callUpdateImg() {
        Intent intent = new Intent();
        intent.setAction("com.bradano.user.refresh");
        context.sendBroadcast(intent);
    }

    @Override
    public void callUserMsg(UserDetailMsg userMsg) {
        initUserMsg(userMsg);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Paired with registerReceiver in onCreate; without it the finished activity would still
        // be registered for broadcasts.
        unregisterReceiver(broadcastReceiver);
    }
}
