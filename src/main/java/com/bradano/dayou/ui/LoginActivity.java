/*
 * Signs the user in either with a typed username and password or with a WeChat or Weibo account
 * id, and in both cases hands the credentials to LoginModel, which reports back through the
 * CallLogin interface. Every injected button routes its clicks to onclick. The social buttons
 * first record the platform in type and then ask the Umeng share API for profile info, and
 * umAuthListener reads type to pick which key of the returned map holds the account id. The
 * platform's authorization screen returns through onActivityResult, which must forward to
 * UMShareAPI for the listener to fire.
 */
package com.bradano.dayou.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bradano.dayou.R;
import com.bradano.dayou.model.personalcenter.LoginModel;
import com.bradano.dayou.utils.Utils;
import com.bradano.frame.base.BaseActivity;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

import net.tsz.afinal.annotation.view.ViewInject;

/***
 * 登录会话界面
 *
 */

public class LoginActivity extends BaseActivity implements LoginModel.CallLogin{
    @ViewInject(id = R.id.login, click = "onclick")
    RelativeLayout login;

    @ViewInject(id = R.id.tv_forget_password, click = "onclick")
    TextView tv_forget_password;

    @ViewInject(id = R.id.tv_register, click = "onclick")
    TextView tv_register;

    @ViewInject(id = R.id.login_sina, click = "onclick")
    RelativeLayout login_sina; //新浪登录

    @ViewInject(id = R.id.login_wechat, click = "onclick")
    RelativeLayout login_wechat; //微信登录


    /**
     * Uses the same view id as login, so both fields hold the same inflated view and its clicks
     * reach onclick.
     */
    @ViewInject(id = R.id.login, click = "onclick")
    RelativeLayout relative_login;

    @ViewInject(id = R.id.login_wechat, click = "onclick")
    RelativeLayout relative_wechat;

    @ViewInject(id = R.id.login_sina, click = "onclick")
    RelativeLayout relative_sina;

    @ViewInject(id = R.id.edit_userName)
    EditText edit_userName;

    @ViewInject(id = R.id.edit_password)
    EditText edit_password;

    LoginModel loginModel;

    /**
     * Set just before each social login request and read in umAuthListener: "weixin" selects the
     * openid key, and any other value selects uid.
     */
    String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // The model takes this activity as its CallLogin callback.
        loginModel = new LoginModel(this);

    }

    @Override
    public void init() {
    }

    @Override
    public void loadData() {
    }

    public void onclick(View v) {
        switch (v.getId()) {
            case R.id.login:
                checkLogin();
                break;
            case R.id.tv_forget_password:
                Intent resetIntent = new Intent(LoginActivity.this, ResetPasswordActivity.class);
                startActivity(resetIntent);
                break;
            case R.id.tv_register:
                Intent registerIntent = new Intent(LoginActivity.this, RegisterActivity.class);
                startActivity(registerIntent);
                break;
            case R.id.login_wechat:
                // type must be assigned before getPlatformInfo, because the listener branches on
                // it when the profile arrives.
                type = "weixin";
                UMShareAPI.get(LoginActivity.this).getPlatformInfo(LoginActivity.this, SHARE_MEDIA.WEIXIN, umAuthListener);
                break;
            case R.id.login_sina:
                type = "weibo";
                UMShareAPI.get(LoginActivity.this).getPlatformInfo(LoginActivity.this, SHARE_MEDIA.SINA, umAuthListener);
                break;
        }
    }

    private void checkLogin() {
        // Both fields are trimmed, so input of only spaces, e.g. "  ", becomes "" and is rejected
        // as empty.
        String username = edit_userName.getText().toString().trim();
        String password = edit_password.getText().toString().trim();
        // The username is checked first, so when both fields are empty only the username toast
        // appears.
        if (TextUtils.isEmpty(username)) {
            showToast(this, "用户名不能为空！");
            return;
        } else if (TextUtils.isEmpty(password)) {
            showToast(this, "密码不能为空！");
            return;
        } else {
            // Reached only when both trimmed values are non-empty.
            loginModel.login(username, password);
        }
    }

    /**
     * Shared by both social buttons; the platform argument is ignored, and the type field decides
     * the branch.
     */
    private UMAuthListener umAuthListener = new UMAuthListener() {
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {

            Utils.Log("微信  map  ：" + data.toString());
            // WeChat profile maps carry the id under "openid" and Weibo maps under "uid"; the
            // chosen id goes to loginOath together with type.
            if (type.equals("weixin")) {
                loginModel.loginOath(type, data.get("openid"));
            } else {
                loginModel.loginOath(type, data.get("uid"));
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            Toast.makeText(getApplicationContext(), "Authorize fail", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            Toast.makeText(getApplicationContext(), "Authorize cancel", Toast.LENGTH_SHORT).show();
        }
    };

    @Override
    public void callLogin() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the platform's authorization result to the share API, which then invokes
        // umAuthListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

}
