/*
 * Registers a new account by phone number: the user requests an SMS code, enters the code and a
 * password twice, accepts the service agreement and submits, with RegisterModel making the
 * requests and calling back. Each action first runs a chain of RegularlyUtils checks, and nothing
 * is sent unless isPass() returns true at the end. The agreement flag starts accepted and is
 * toggled by tapping its image, which recolours it to match. When registration succeeds, a
 * DialogTips is shown.
 */
package com.bradano.dayou.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradano.dayou.R;
import com.bradano.dayou.model.personalcenter.RegisterModel;
import com.bradano.dayou.utils.RegularlyUtils;
import com.bradano.dayou.utils.Utils;
import com.bradano.dayou.widget.DialogTips;
import com.bradano.frame.base.BaseActivity;

import net.tsz.afinal.annotation.view.ViewInject;

/**
 * 欢迎注册
 **/
public class RegisterActivity extends BaseActivity implements RegisterModel.CallRegister {

    @ViewInject(id = R.id.edit_register_phone)
    EditText edit_register_phone;
    @ViewInject(id = R.id.edit_register_code)
    EditText edit_register_code;
    @ViewInject(id = R.id.edit_register_password)
    EditText edit_register_password;
    @ViewInject(id = R.id.edit_register_sure_password)
    EditText edit_register_sure_password;
    @ViewInject(click = "onclick", id = R.id.back)
    ImageView img_register_back;
    @ViewInject(id = R.id.tv_register_agree)
    TextView tv_register_agree;
    @ViewInject(click = "onclick", id = R.id.register)
    TextView register;
    @ViewInject(click = "onclick", id = R.id.img_register_agree)
    ImageView img_register_agree;
    @ViewInject(click = "onclick", id = R.id.tv_register_xieyi)
    TextView tv_register_xieyi;
    @ViewInject(click = "onclick", id = R.id.tv_get_code)
    TextView tv_get_code;
    private boolean is_agree = true;// 是否同意注册协议，默认为是
    private long lastSendMsgTime = 0;
    RegisterModel registerModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_register);
        super.onCreate(savedInstanceState);
        registerModel = new RegisterModel(this);
        init();
        loadData();
    }

    @Override
    public void init() {

    }

    @Override
    public void loadData() {

    }

    public void onclick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tv_get_code:
                getCheckCode();
                break;
            case R.id.img_register_agree:// 点击选中图片，触发事件
                // The flag and the tint always change together: gray means not accepted, red means
                // accepted.
                if (is_agree) {
                    is_agree = false;
                    img_register_agree.setColorFilter(ContextCompat.getColor(this,R.color.gray2));
                } else {
                    is_agree = true;
                    img_register_agree.setColorFilter(ContextCompat.getColor(this,R.color.red));
                }
                break;
            case R.id.tv_register_xieyi:
                Intent intent = new Intent(this, WebViewActivity.class);
                intent.putExtra("id_value", "1");
                intent.putExtra("title", "大有艺拍服务协议");
                startActivity(intent);
                break;
            case R.id.register:
                postRegister();
                break;
        }
    }

    private void postRegister() {
        // isPass() is read only after the whole chain has run: the phone goes through isMobile,
        // the code must not be empty, and both password fields go through checkPs.
        boolean isPass = new RegularlyUtils(this)
                .isMobile(edit_register_phone)
                .isNull(edit_register_code, "验证码不能为空！")
                .checkPs(edit_register_password, edit_register_sure_password)
                .isPass();
        if (isPass) {
            // The agreement is checked only after the fields pass, so messages about the fields
            // come first.
            if (!is_agree) {
                showToast(this, "请阅读并同意条款！");
            } else {
                // Arguments go in the order phone, password, code.
                registerModel.userRegister(
                        edit_register_phone.getText().toString().trim(),
                        edit_register_password.getText().toString().trim(),
                        edit_register_code.getText().toString().trim());
            }
        }
    }

    /**
     * 获取短信验证码
     **/
    private void getCheckCode() {
        // Only the phone number is checked before a code is requested.
        boolean pass = new RegularlyUtils(this).isMobile(edit_register_phone)
                .isPass();
        if (pass) {
            // The countdown starts before the request is made, as soon as the number passes.
            Utils.setCountdorw(tv_get_code);
            String phone = edit_register_phone.getText().toString().trim();
            registerModel.getCode(phone);
        }
    }

    @Override
    public void callGetCode(String code) {
    }

    @Override
    public void callRegisterSuccess() {
        // Built with only the context; no button action is attached here.
        new DialogTips(this);
    }
}
