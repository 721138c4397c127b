/*
 * Finishes password recovery: takes the phone and SMS code passed in by ResetPasswordActivity,
 * checks the new password and its confirmation with checkPs, and sends all three values to
 * ResetPwdModel.
 */
package com.bradano.dayou.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradano.dayou.R;
import com.bradano.dayou.model.personalcenter.ResetPwdModel;
import com.bradano.dayou.utils.RegularlyUtils;
import com.bradano.frame.base.BaseActivity;

import net.tsz.afinal.annotation.view.ViewInject;

public class ResetPwdActivity extends BaseActivity implements ResetPwdModel.CallResetPw {


    @ViewInject(click = "onclick", id = R.id.back)
    ImageView back;
    @ViewInject(id = R.id.title)
    TextView title;

    String code;
    String phone;

    @ViewInject(id = R.id.edit_password)
    EditText edit_password;

    @ViewInject(id = R.id.edit_sure_password)
    EditText edit_sure_password;

    @ViewInject(id = R.id.resetPwd, click = "onclick")
    TextView resetPwd;

    ResetPwdModel resetPwdModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pwd);
        // Either value is null if the activity is started without these extras; both are forwarded
        // exactly as read.
        code = getIntent().getStringExtra("code");
        phone = getIntent().getStringExtra("phone");
        resetPwdModel = new ResetPwdModel(this);
        init();
    }

    @Override
    public void init() {
        title.setText("忘记密码");
    }

    @Override
    public void loadData() {

    }

    public void onclick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.resetPwd:
                resetPassword();
                break;
        }
    }

    private void resetPassword() {
        boolean pass = new RegularlyUtils(this)
                .checkPs(edit_password, edit_sure_password)
                .isPass();
        if (pass){
            // Argument order is new password, then phone, then code.
            resetPwdModel.reSetPS(edit_password.getText().toString().trim(), phone, code);
        }
    }

    @Override
    public void callresetPS() {
    }

}
