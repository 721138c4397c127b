/*
 * Confirmation screen shown after a submission, with back, view orders, home and member center
 * actions. The home and member actions each broadcast "com.bradano.user.changepage" with a tab
 * position, then start MainActivity, so any receiver of that action can switch to that tab.
 */
package com.bradano.dayou.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bradano.dayou.R;
import com.bradano.frame.base.BaseActivity;

import net.tsz.afinal.annotation.view.ViewInject;

public class CommitSuccessActivity extends BaseActivity {
    @ViewInject(id = R.id.title)
    TextView title;
    @ViewInject(click = "onclick", id = R.id.back)
    ImageView iv_back;
    @ViewInject(click = "onclick", id = R.id.linear_check_order)
    LinearLayout linear_check_order;
    @ViewInject(click = "onclick", id = R.id.linear_member)
    LinearLayout linear_member;
    @ViewInject(click = "onclick", id = R.id.linear_home)
    LinearLayout linear_home;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_commit_success);
        init();
    }

    @Override
    public void init() {
        title.setText("提交成功");
    }

    public void onclick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.linear_check_order:
                // The order list replaces this screen: finishing after the start keeps back from
                // TotalOrderActivity from returning here.
                Intent intent = new Intent(context, TotalOrderActivity.class);
                startActivity(intent);
                finish();
                break;
            case R.id.linear_home:
                Intent homeIntent = new Intent();
                // Receivers of "com.bradano.user.changepage" get tab position 0. This screen is not
                // finished in this branch.
                homeIntent.putExtra("position", 0);
                homeIntent.setAction("com.bradano.user.changepage");
                sendBroadcast(homeIntent);
                // The broadcast is sent before MainActivity is started. Any switch to the chosen
                // tab is left to receivers of that action.
                startActivity(new Intent(context, MainActivity.class));
                break;
            case R.id.linear_member:
                Intent memberIntent = new Intent();
                // Same flow as home, but with tab position 4.
                memberIntent.putExtra("position", 4);
                memberIntent.setAction("com.bradano.user.changepage");
                sendBroadcast(memberIntent);
                startActivity(new Intent(context, MainActivity.class));
                break;
        }
    }

    @Override
    public void loadData() {

    }
}
