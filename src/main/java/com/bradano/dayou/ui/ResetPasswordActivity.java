/*
 * Starts password recovery: the user requests an SMS code for a phone number through
 * ForgetPwModel, then enters that code and moves on to ResetPwdActivity. The phone and the code
 * travel there as the "phone" and "code" extras. The code is not verified on this screen; it is
 * only checked to be non-empty and then passed along.
 */
package com.bradano.dayou.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradano.dayou.R;
import com.bradano.dayou.model.personalcenter.ForgetPwModel;
import com.bradano.dayou.utils.RegularlyUtils;
import com.bradano.dayou.utils.Utils;
import com.bradano.frame.base.BaseActivity;

import net.tsz.afinal.annotation.view.ViewInject;

public class ResetPasswordActivity extends BaseActivity implements ForgetPwModel.CallForget {

    @ViewInject(click = "onclick", id = R.id.back)
    ImageView back;
    @ViewInject(id = R.id.title)
    TextView title;

    @ViewInject(id = R.id.edit_register_phone)
    EditText edit_register_phone;

    @ViewInject(id = R.id.edit_register_code)
    EditText edit_register_code;

    @ViewInject(click = "onclick", id = R.id.tv_register)
    TextView tv_register;

    @ViewInject(click = "onclick", id = R.id.check_phone)
    TextView check_phone;


    ForgetPwModel forgetPwModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resetpassword);
        forgetPwModel = new ForgetPwModel(this);
        init();
    }

    @Override
    public void init() {
        title.setText("忘记密码");
        checkgetCodeTime();
    }

    private void checkgetCodeTime() {
    }

    @Override
    public void loadData() {
    }

    public void onclick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tv_register:// 获取短信验证码
                checkgetCode();
                break;
            case R.id.check_phone:
                checkPhone();
                break;
        }
    }

    /**
     * 获取验证码
     */
    private void checkgetCode() {
        // The number is read before validation but is used only once isMobile passes.
        String number = edit_register_phone.getText().toString().trim();
        boolean pass = new RegularlyUtils(this)
                .isMobile(edit_register_phone)
                .isPass();
        if (pass) {
            // The request goes out before the countdown starts, the reverse of the order used on
            // the register screen.
            forgetPwModel.postgetCode(number);
            Utils.setCountdorw(tv_register);
        }
    }

    /**
     * 验证手机
     **/
    private void checkPhone() {
        // The code is checked before the phone, so an empty code is reported first.
        boolean pass = new RegularlyUtils(this)
                .isNull(edit_register_code, "验证码不能为空")
                .isMobile(edit_register_phone)
                .isPass();
        if (pass) {
            Intent intent = new Intent(this, ResetPwdActivity.class);
            // Both values are trimmed; ResetPwdActivity sends them along with the new password.
            intent.putExtra("code", edit_register_code.getText().toString().trim());
            intent.putExtra("phone", edit_register_phone.getText().toString().trim());
            // This screen stays on the back stack underneath the next one.
            startActivity(intent);
        }
    }

    @Override
    public void callGetCode(String code) {
        // The code is not filled in from the reply: the user types the one received by SMS, which
        // proves the number is theirs.
    }
}
