/*
 * Lets the user top up an account balance: the current balance is fetched on create, the user
 * picks WeChat or Alipay and types an amount, and RechargeModel creates a recharge order.
 * RechargeModel calls back with the balance text and with the created order, whose pay number,
 * amount and callback are handed to the matching payment helper. payWay carries the chosen method
 * from the click handler to both the request and the callback, and it stays -1 until a method is
 * picked.
 */
package com.bradano.dayou.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bradano.dayou.R;
import com.bradano.dayou.bean.personalcenter.Recharge;
import com.bradano.dayou.model.personalcenter.RechargeModel;
import com.bradano.dayou.myinterface.MoneyTextWatcher;
import com.bradano.dayou.utils.RegularlyUtils;
import com.bradano.dayou.utils.Utils;
import com.bradano.dayou.utils.alipay.AlipayUtil;
import com.bradano.dayou.utils.alipay.WXpayUtil;
import com.bradano.frame.base.BaseActivity;

import net.tsz.afinal.annotation.view.ViewInject;

public class RechargeActivity extends BaseActivity implements RechargeModel.CallRecharge {
    @ViewInject(click = "onclick", id = R.id.back)
    ImageView back;
    @ViewInject(id = R.id.title)
    TextView title;
    @ViewInject(id = R.id.et_money)
    EditText et_money;
    @ViewInject(click = "onclick", id = R.id.linear_wechar)
    LinearLayout linear_wechar;
    @ViewInject(click = "onclick", id = R.id.linear_alipay)
    LinearLayout linear_alipay;
    @ViewInject(id = R.id.iv_wechar)
    ImageView iv_wechar;
    @ViewInject(id = R.id.iv_alipay)
    ImageView iv_alipay;
    @ViewInject(click = "onclick", id = R.id.tv_enter)
    TextView tv_enter;
    @ViewInject(id = R.id.tv_balance)
    TextView tv_balance;

    RechargeModel rechargeModel;

    ImageView[] iv_pay_ways;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge);
        rechargeModel = new RechargeModel(this);
        init();
        rechargeModel.accountLog();
    }

    @Override
    public void init() {
        // Built in init, after the views are injected, so it holds the real image views that
        // chooseWays iterates over.
        iv_pay_ways = new ImageView[]{iv_wechar, iv_alipay};
        title.setText("充值");
        et_money.addTextChangedListener(new MoneyTextWatcher(et_money));
    }

    @Override
    public void loadData() {

    }

    @Override
    public void finish() {
        // Each way out, including the back button, sets result code 11 with no data before
        // closing.
        setResult(11, null);
        super.finish();
    }

    public void onclick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.linear_wechar:
                chooseWays(iv_wechar);
                // 7 and 1 are the method codes sent to the server; callRecharge treats 1 as Alipay
                // and any other value as WeChat.
                payWay = 7;
                break;
            case R.id.linear_alipay:
                chooseWays(iv_alipay);
                payWay = 1;
                break;
            case R.id.tv_enter:
                enterRecharge();
                break;

        }
    }

    private void enterRecharge() {
        // -1 means no method has been picked yet, so nothing is sent.
        if (payWay == -1) {
            Utils.showToast(context, "请选择支付方式");
        } else {
            boolean pass = new RegularlyUtils(context)
                    .checkMoney(et_money)
                    .isPass();
            if (pass) {
                // The method is sent as text, so payWay 7 becomes "7".
                rechargeModel.accountIn(et_money.getText().toString().trim(), "" + payWay);
            }
        }
    }

    public void chooseWays(ImageView image) {
        // Clears the tick on every option and then marks the clicked one, so exactly one shows as
        // selected.
        for (ImageView iv : iv_pay_ways) {
            iv.setImageResource(R.mipmap.icon_no_select);
        }
        image.setImageResource(R.mipmap.icon_select);
    }

    @Override
    public void callAccountMoney(String money) {
        tv_balance.setText(money);
    }

    /**
     * The -1 sentinel is set when the activity is constructed, before any click can change it.
     */
    int payWay = -1;

    @Override
    public void callRecharge(Recharge recharge) {
        // payWay is read when the order arrives, so the value selected at that moment picks the
        // payment helper.
        if (payWay == 1) {
            // Only the Alipay path receives the handler, so only its result comes back here as a
            // Message.
            new AlipayUtil(RechargeActivity.this, recharge.getOrder().getPay_sn(), "充值",  recharge.getOrder().getOrder_amount() + "", recharge.getOrder().getCall_back(), handler);
        } else {
            new WXpayUtil(context, recharge.getOrder().getCall_back(), "充值", recharge.getOrder().getPay_sn(), recharge.getOrder().getOrder_amount() + "");

        }
    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // 9000 is the only status this handler reacts to; any other what value is ignored
                // silently.
                case 9000:
                    showToast(context, "支付成功");
                    break;
            }

        }
    };
}
