/*
 * Shows the user's orders as four tabs. Each tab is a TotalFragment created with a status code,
 * "-1", "100", "102" or "104", and the tab titles come from the order_tabs array. An optional
 * "type" extra picks the tab that opens first. Finishing the screen sends the refresh broadcast
 * that SetupActivity also sends on logout.
 */
package com.bradano.dayou.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradano.dayou.R;
import com.bradano.dayou.adapter.FPagerAdapter;
import com.bradano.dayou.fregment.orderfragment.TotalFragment;
import com.bradano.frame.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.annotation.view.ViewInject;

public class TotalOrderActivity extends BaseActivity{

    /**
     * 标题
     */
    @ViewInject(id = R.id.title)
    TextView title;
    @ViewInject(id = R.id.viewPager)
    ViewPager viewPager;
    @ViewInject(id = R.id.tablayout)
    TabLayout tablayout;

    @ViewInject(click = "onclick", id = R.id.back)
    ImageView back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order);
        // type must be read before init, because init uses it to choose the starting tab.
        type = getIntent().getStringExtra("type");
        init();
    }


    @Override
    public void init() {
        title.setText("我的订单");

        List<Fragment> fragments = new ArrayList<>();
        // Fragment order must match the order of the titles array and the page indexes used in the
        // switch below.
        fragments.add(TotalFragment.getInstance("-1"));
        fragments.add(TotalFragment.getInstance("100"));
        fragments.add(TotalFragment.getInstance("102"));
        fragments.add(TotalFragment.getInstance("104"));

        String []titles = getResources().getStringArray(R.array.order_tabs);

        viewPager.setAdapter(new FPagerAdapter(getSupportFragmentManager(),fragments,titles));
        tablayout.setupWithViewPager(viewPager);
        // A null or empty type, "-1", or any unmatched code stays on tab 0. For example, "102"
        // selects index 2, the third fragment.
        if(!TextUtils.isEmpty(type))
            switch (type){
                case "100":
                    viewPager.setCurrentItem(1);
                    break;
                case "102":
                    viewPager.setCurrentItem(2);
                    break;
                case "104":
                    viewPager.setCurrentItem(3);
                    break;
            }
    }

    @Override
    public void loadData() {}

    public void onclick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }

    /**
     * The status code from the launching intent; it may be null.
     */
    String type;

    @Override
    public void finish() {
        super.finish();
        // The broadcast is sent after super.finish, using the context field from BaseActivity.
        Intent intent = new Intent();
        intent.setAction("com.bradano.user.refresh");
        context.sendBroadcast(intent);
    }
}
