/*
 * A password change form with the old password, a new password and its confirmation. Pressing
 * change validates the fields through a chained RegularlyUtils check. Only if the check passes
 * does ChangePasswordModel.editPs send the trimmed values. A successful reply arrives as
 * callChangePS, which closes the screen.
 */
package com.bradano.dayou.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradano.dayou.R;
import com.bradano.dayou.model.personalcenter.ChangePasswordModel;
import com.bradano.dayou.utils.RegularlyUtils;
import com.bradano.frame.base.BaseActivity;

import net.tsz.afinal.annotation.view.ViewInject;

public class ChangePasswordActivity extends BaseActivity implements
        ChangePasswordModel.CallChangePW {
    @ViewInject(id = R.id.edit_before_password)
    EditText edit_before_password;
    @ViewInject(id = R.id.edit_password)
    EditText edit_password;
    @ViewInject(id = R.id.edit_sure_password)
    EditText edit_sure_password;

    @ViewInject(click = "onclick", id = R.id.back)
    ImageView back;
    @ViewInject(id = R.id.title)
    TextView title;

    @ViewInject(click = "onclick", id = R.id.change)
    TextView change;
    /**
     * Created in onCreate with the activity as its callback, before any click can reach onclick.
     */
    ChangePasswordModel changePasswordModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        changePasswordModel = new ChangePasswordModel(this);
        init();

    }

    @Override
    public void init() {
        title.setText("修改密码");
    }

    public void onclick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.change:
                // The old password is checked alone, then the new and confirmation fields are
                // checked as a pair. isPass gives the combined result, and nothing is sent unless
                // it is true.
                boolean pass = new RegularlyUtils(context)
                        .checkPs(edit_before_password)
                        .checkPs(edit_password,edit_sure_password).isPass();//判断原密码和新密码
                if(pass){
                    // All three values are trimmed before sending, e.g. " abc1 " goes out as
                    // "abc1".
                    changePasswordModel.editPs(edit_before_password.getText().toString().trim(),
                            edit_password.getText().toString().trim(),edit_sure_password.getText().toString().trim());
                }
                break;
        }
    }

    @Override
    public void loadData() {

    }

//-----------------------------------接口回调------------------------------------

    @Override
    public void callChangePS() {
        // Reached only on the model's success callback, so the form stays open after a failed
        // change.
        finish();
    }
}
