/*
 * Runs the withdrawal request form, which has fields for amount, bank card number and account
 * name. The amount field gets a MoneyTextWatcher. On submit, the chained RegularlyUtils checks
 * must all pass before TiXianModle.accountOut is called. Every exit from the screen sets result
 * code 11 before finishing.
 */
package com.bradano.dayou.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradano.dayou.R;
import com.bradano.dayou.model.personalcenter.TiXianModle;
import com.bradano.dayou.myinterface.MoneyTextWatcher;
import com.bradano.dayou.utils.RegularlyUtils;
import com.bradano.frame.base.BaseActivity;

import net.tsz.afinal.annotation.view.ViewInject;

public class TixianActivity extends BaseActivity implements TiXianModle.CallTiXian {

    @ViewInject(id = R.id.et_money)
    EditText et_money;
    @ViewInject(id = R.id.et_bank_number)
    EditText et_bank_number;
    @ViewInject(id = R.id.et_name)
    EditText et_name;
    @ViewInject(click = "onclick", id = R.id.tv_commit)
    TextView tv_commit;


    @ViewInject(id = R.id.title)
    TextView title;
    @ViewInject(click = "onclick", id = R.id.back)
    ImageView back;
    TiXianModle tiXianModle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tixian);
        tiXianModle = new TiXianModle(this);
        init();
    }

    @Override
    public void init() {
        title.setText("提现申请");
        // The money watcher is attached once, at setup.
        et_money.addTextChangedListener(new MoneyTextWatcher(et_money));
    }

    @Override
    public void loadData() {
    }

    public void onclick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tv_commit:
                commit();
                break;
        }
    }

    private void commit() {
        // The checks run as a chain: amount format first, then the two fields that must not be
        // empty, each with its own prompt. isPass gives the combined outcome, and nothing is sent
        // if it is false.
        boolean ispass = new RegularlyUtils(context)
                .checkMoney(et_money)
                .isNull(et_bank_number, "请输入银行卡号")
                .isNull(et_name, "请输入用户名")
                .isPass();
        if (ispass) {
            // Arguments go in the order amount, name, card number, which is not the order of the
            // fields on screen, so it must be kept in line with accountOut.
            tiXianModle.accountOut(et_money.getText().toString().trim(),
                    et_name.getText().toString().trim(),
                    et_bank_number.getText().toString().trim());
        }
    }

    @Override
    public void finish() {
        // the result has to be set before finishing, or it is never delivered
        setResult(11, null);
        super.finish();
    }
}
