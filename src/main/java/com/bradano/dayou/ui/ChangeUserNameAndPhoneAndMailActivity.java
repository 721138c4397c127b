/*
 * One screen edits the phone number, the email or the user name, chosen by the "type" extra. init
 * sets the title and label, and shows or hides the verification-code row for the chosen type.
 * onclick validates edit_change, and et_code for phone, through RegularlyUtils before calling
 * EditProfileModel.editPhone, editMsg or getCode. Replies come back through CallEditProfile: a
 * successful edit closes the screen.
 */
package com.bradano.dayou.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bradano.dayou.R;
import com.bradano.dayou.model.personalcenter.EditProfileModel;
import com.bradano.dayou.utils.RegularlyUtils;
import com.bradano.frame.base.BaseActivity;

import net.tsz.afinal.annotation.view.ViewInject;

public class ChangeUserNameAndPhoneAndMailActivity extends BaseActivity implements
        EditProfileModel.CallEditProfile {
    @ViewInject(id = R.id.edit_change)
    EditText edit_change;
    @ViewInject(id = R.id.et_code)
    EditText et_code;
    @ViewInject(click = "onclick", id = R.id.back)
    ImageView back;
    @ViewInject(id = R.id.title)
    TextView title;
    @ViewInject(id = R.id.tv_change)
    TextView tv_change;
    @ViewInject(click = "onclick", id = R.id.tv_right)
    TextView tv_right;
    @ViewInject(click = "onclick", id = R.id.tv_get_code)
    TextView tv_get_code;
    @ViewInject(click = "onclick", id = R.id.tv_change_save)
    TextView tv_change_save;
    @ViewInject(click = "onclick", id = R.id.linear_get_code)
    LinearLayout linear_get_code;
    @ViewInject(id = R.id.line)
    View line;
    EditProfileModel editProfileModel;
    /**
     * Read from the intent in onCreate before init, which switches on it. A value other than the
     * three constants leaves the layout as inflated.
     */
    String type;
    /**
     * Strings rather than ints because the type arrives as a string extra. Callers put one of
     * these under "type".
     */
    public static final String TYPE_PHONE = "1", TYPE_EMAIL = "2", TYPE_USE_NAME = "3";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_user_name);
        type = getIntent().getStringExtra("type");
        editProfileModel = new EditProfileModel(this);
        init();
    }

    @Override
    public void init() {
        switch (type) {
            case TYPE_PHONE:
                title.setText("修改手机");
                tv_change.setText("手机号：");
                // Only the phone type shows the code row and its divider. It also swaps the save
                // button for tv_right, which submits the new number.
                linear_get_code.setVisibility(View.VISIBLE);
                line.setVisibility(View.VISIBLE);
                tv_change_save.setVisibility(View.GONE);
                tv_right.setVisibility(View.VISIBLE);
                break;
            case TYPE_EMAIL:
                title.setText("修改邮箱");
                tv_change.setText("邮箱：");
                // For email and user name, tv_change_save and tv_right keep the visibility set in
                // the layout.
                linear_get_code.setVisibility(View.GONE);
                line.setVisibility(View.GONE);

                break;
            case TYPE_USE_NAME:
                title.setText("修改用户名");
                tv_change.setText("用户名：");
                linear_get_code.setVisibility(View.GONE);
                line.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void loadData() {

    }

//---------------------------------点击事件-----------------------------------------

    public void onclick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tv_right:
                // Submitting a phone number first checks the mobile format, then that et_code is
                // not empty, passing the R.string.code text to that check.
                boolean pass1 = new RegularlyUtils(context)
                        .isMobile(edit_change)//判断手机号
                        .isNull(et_code, getResources().getString(R.string.code))
                        .isPass();
                if (pass1) {
                    editProfileModel.editPhone(edit_change.getText().toString().trim(),
                            et_code.getText().toString().trim());
                }
                break;
            case R.id.tv_get_code:
                // Requesting a code needs only a valid number. The code goes by SMS to that number,
                // and the user types it into et_code.
                boolean pass = new RegularlyUtils(context)
                        .isMobile(edit_change)//判断手机号
                        .isPass();
                if (pass) {
                    editProfileModel.getCode(edit_change.getText().toString().trim());
                }
                break;
            case R.id.tv_change_save:
                // The save button branches on type again. Its phone branch runs the same checks
                // and the same editPhone call as tv_right.
                switch (type) {
                    case TYPE_PHONE:
                        boolean passPhone = new RegularlyUtils(context)
                                .isMobile(edit_change)//判断手机号
                                .isNull(et_code, getResources().getString(R.string.code))
                                .isPass();
                        if (passPhone) {
                            editProfileModel.editPhone(edit_change.getText().toString().trim(),
                                    et_code.getText().toString().trim());
                        }

                        break;
                    case TYPE_EMAIL:
                        // The email is first checked for being empty, with its own
                        // R.string.no_email text, and then for format.
                        boolean passEmail = new RegularlyUtils(context)
                                .isNull(edit_change, getResources().getString(R.string.no_email))
                                .checkEmail(edit_change)
                                .isPass();
                        if (passEmail) {
                            // editMsg's first argument carries the user name and the second the
                            // email. null goes in the slot that is not being edited.
                            editProfileModel.editMsg(null,edit_change.getText().toString().trim());
                        }
                        break;
                    case TYPE_USE_NAME:
                        boolean passName = new RegularlyUtils(context)
                                .isNull(edit_change, getResources().getString(R.string.no_name))
                                .isPass();
                        if (passName) {
                            // A user name only has to be non-empty. It is trimmed before sending,
                            // so "  bob " goes out as "bob".
                            editProfileModel.editMsg(edit_change.getText().toString().trim(),null);
                        }
                        break;
                }


                break;
        }

    }
//-----------------------------------------接口回调------------------------------------

    @Override
    public void callEditMsgSuccess() {
        // Called only after a successful edit, so on failure the user can correct the value and
        // try again.
        finish();
    }

    @Override
    public void callGetCode(String number) {
        // The code is not filled in from the reply: the user types the one received by SMS, which
        // proves the number is theirs.
    }
}
