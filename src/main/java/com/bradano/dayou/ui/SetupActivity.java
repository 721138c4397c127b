/*
 * Runs the settings screen. Two push switches are sent to the server through SettingModel.isPush,
 * and the answer arrives in callSetPushSuccess, which either saves the new state to preferences or
 * flips the switch back. The push field records which switch made the last request so the callback
 * acts on the right one. The screen also shows and clears the cache size with DataCleanManager and
 * checks for a new version with UpdateManager. Logging out empties the stored user id and rank,
 * sends a refresh broadcast and closes the screen.
 */
package com.bradano.dayou.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.bradano.dayou.R;
import com.bradano.dayou.model.personalcenter.SettingModel;
import com.bradano.dayou.utils.DataCleanManager;
import com.bradano.dayou.utils.UpdateManager;
import com.bradano.dayou.widget.DialogTips;
import com.bradano.frame.base.BaseActivity;
import com.bradano.frame.base.BaseApplication;
import com.bradano.frame.util.SharePreFerencesUtils;
import com.tencent.tmassistantsdk.selfUpdateSDK.TMSelfUpdateSDKUpdateInfo;

import net.tsz.afinal.annotation.view.ViewInject;

public class SetupActivity extends BaseActivity implements SettingModel.CallSetting {
    /**
     * 标题
     */
    @ViewInject(id = R.id.title)
    TextView title;
    @ViewInject(click = "onclick", id = R.id.back)
    ImageView back;
    @ViewInject(id = R.id.tv_clean)
    TextView tv_clean;
    /**
     * 找回密码
     */
    @ViewInject(click = "onclick", id = R.id.img_retrieve)
    LinearLayout img_retrieve;
    @ViewInject(click = "onclick", id = R.id.switch_1)
    Switch switch_1;
    /**
     * 消息提醒
     */
    @ViewInject(id = R.id.img_remind)
    LinearLayout img_remind;
    @ViewInject(click = "onclick", id = R.id.switch_2)
    Switch switch_2;
    /**
     * 手机接收
     */
    @ViewInject(id = R.id.img_receive)
    LinearLayout img_receive;
    /**
     * 版本更新
     */
    @ViewInject(click = "onclick", id = R.id.img_version)
    LinearLayout img_version;
    /**
     * 清除缓存
     */
    @ViewInject(click = "onclick", id = R.id.img_clear)
    LinearLayout img_clear;
    /**
     * 退出登录
     */
    @ViewInject(click = "onclick", id = R.id.img_exit)
    LinearLayout img_exit;

    SettingModel settingModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_up);
        settingModel = new SettingModel(this);
        init();
    }

    @Override
    public void init() {
        title.setText("设置");
        // The switches start from the saved preferences, not from the server.
        switch_1.setChecked(SharePreFerencesUtils.readPush1());
        switch_2.setChecked(SharePreFerencesUtils.readPush2());
        // If reading the cache size throws, the error is only printed and the label keeps its
        // layout text.
        try {
            String totalCacheSize = DataCleanManager.getTotalCacheSize(this);
            tv_clean.setText(totalCacheSize);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void loadData() {

    }

    public void onclick(View v) {
        Intent intent = null;
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.img_retrieve:
                intent = new Intent(this, ResetPasswordActivity.class);
                startActivity(intent);
                break;
            case R.id.switch_1:
                // By the time onClick runs the switch has already toggled, so isChecked is the new
                // state. That state is sent as "1" or "0" in the first slot with null in the
                // second. push is set before the request so the callback knows which switch to
                // handle.
                push = "1";
                settingModel.isPush(switch_1.isChecked()?"1":"0",null);
                break;
            case R.id.switch_2:
                push = "2";
                // Same as switch_1, but the state goes in the second argument and push becomes
                // "2".
                settingModel.isPush(null,switch_2.isChecked()?"1":"0");
                break;
            case R.id.img_clear:
                // Cache is cleared only after the user confirms; tv_clean is handed to
                // DataCleanManager together with the activity, and any exception is just printed.
                new DialogTips(context, "提示", "是否清理缓存", new DialogTips.OnClickYes() {
                    @Override
                    public void onClickYes() {
                        try {
                            DataCleanManager.clearAllCache(SetupActivity.this, tv_clean);
                        } catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                }, null);
                break;
            case R.id.img_version:
                update();
                break;
            case R.id.img_exit:
                new DialogTips(context, "提示", "是否退出登录？", new DialogTips.OnClickYes() {
                    @Override
                    public void onClickYes() {
                        // Logout writes empty strings for the user id and rank, then sends the
                        // same refresh action that TotalOrderActivity sends when it finishes.
                        SharePreFerencesUtils.putUserId("");
                        SharePreFerencesUtils.putUserRank("");
                        Intent intent = new Intent();
                        intent.setAction("com.bradano.user.refresh");
                        context.sendBroadcast(intent);
                        finish();
                    }
                }, null);
                break;
        }
    }

    /**
     * "1" selects switch_1 in callSetPushSuccess; any other value selects switch_2.
     */
    String push = "1";
    @Override
    public void callSetPushSuccess(String code) {
        // Only the code "200" counts as success and stores the switch state. Any other code, or an
        // empty one, toggles the switch back and leaves the preference alone. For example, if
        // switch_1 is turned on and the code is "500", switch_1 goes back off. setChecked does not
        // fire the click listener, so reverting sends no new request.
        if(!TextUtils.isEmpty(code) && code.equals("200")){
            if(push.equals("1")){
                SharePreFerencesUtils.putPush1(switch_1.isChecked());
            }else{
                SharePreFerencesUtils.putPush2(switch_2.isChecked());
            }
        }else{
            if(push.equals("1")){
                switch_1.setChecked(switch_1.isChecked()?false:true);
            }else{
                switch_2.setChecked(switch_2.isChecked()?false:true);
            }
        }
    }

    public void update() {
        // With a new version the update dialog is shown using the returned info; otherwise msg is
        // shown as a toast.
        UpdateManager.getInstance(BaseApplication.getInstance()).checkVersion(new UpdateManager.CheckVersionListener() {
            @Override
            public void checkResult(boolean hasNew, String msg, TMSelfUpdateSDKUpdateInfo info) {
                if (hasNew) {
                    UpdateManager.getInstance(BaseApplication.getInstance()).showUpdateDialog(SetupActivity.this,
                            info);
                } else {
                    showToast(context, msg);
                }
            }
        });
    }
}
