/*
 * Redemption form for one points-mall voucher passed in the "data" extra. init shows its image,
 * name and point cost. The commit button sends the voucher's type id with the entered name and
 * phone to PointsMallDetailModel, and the screen closes when the model calls callPointsMall.
 */
package com.bradano.dayou.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradano.dayou.R;
import com.bradano.dayou.bean.personalcenter.PointsMall;
import com.bradano.dayou.model.personalcenter.PointsMallDetailModel;
import com.bradano.dayou.utils.ImageUtil;
import com.bradano.dayou.utils.RegularlyUtils;
import com.bradano.frame.base.BaseActivity;

import net.tsz.afinal.annotation.view.ViewInject;

public class PointsMallDetailActivity extends BaseActivity implements PointsMallDetailModel.CallPointsMallDetail {

    PointsMall.ListBean listBean;

    @ViewInject(click = "onclick", id = R.id.back)
    ImageView iv_back;

    @ViewInject(id = R.id.title)
    TextView title;

    @ViewInject(id = R.id.editText)
    EditText et_phone;

    @ViewInject(id = R.id.tv_desc)
    TextView tv_desc;

    @ViewInject(id = R.id.tv_name)
    TextView tv_name;

    @ViewInject(id = R.id.iv_logo)
    ImageView iv_logo;

    @ViewInject(id = R.id.et_name)
    EditText et_name;

    @ViewInject(id = R.id.tv_commit, click = "onclick")
    TextView tv_commit;

    PointsMallDetailModel pointsMallDetailModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_points_mall_detail);
        // init reads this straight away, so the extra must be present.
        listBean = (PointsMall.ListBean) getIntent().getSerializableExtra("data");
        pointsMallDetailModel = new PointsMallDetailModel(this);
        init();
    }

    @Override
    public void loadData() {

    }

    @Override
    public void init() {
        ImageUtil.loadImage(listBean.getBonus_img(), iv_logo, false);
        tv_name.setText(listBean.getType_name());
        // For example, an integral of 500 shows as the cost label followed by "500" and the points
        // unit.
        tv_desc.setText("兑换积分：" + listBean.getIntegral() + "分");
        title.setText("积分兑换");
    }

    public void onclick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tv_commit:
                if (!TextUtils.isEmpty(et_phone.getText().toString().trim())) {//手机号 不为空才验证
                    // The validator receives the EditText itself, and isPass reports the result; a
                    // failed check stops the submit here.
                    boolean pass = new RegularlyUtils(context).isMobile(et_phone).isPass();
                    if (!pass) {
                        return;
                    }
                }
                // An empty phone skips validation and is sent as an empty string; the fourth
                // argument is always null from this screen.
                pointsMallDetailModel.buyVoucher(listBean.getType_id(),
                        et_name.getText().toString().trim(),
                        et_phone.getText().toString().trim(), null);
                break;
        }
    }

    @Override
    public void callPointsMall() {
        // Closes on success; no result is passed back to the caller.
        finish();
    }
}
