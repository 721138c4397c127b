/*
 * Hosts five tab fragments under a bottom bar and switches among them. onCreate registers a
 * receiver for the "com.bradano.user.changepage" broadcast and checks for an app update. It then
 * calls addView before init, because init, onClick, the receiver and chooseFragment all index the
 * fragments, imageViews and textViews lists that addView fills. Each switch pairs changBottom,
 * which tints the chosen tab black_gray and the rest gray2, with switchContent, which adds a
 * fragment on first use and afterwards only hides and shows it, so fragment state survives tab
 * changes. The back key is intercepted so that exiting needs a second press within two seconds.
 */
package com.bradano.dayou.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bradano.dayou.R;
import com.bradano.dayou.fregment.AuctionFragment;
import com.bradano.dayou.fregment.IndexFragment;
import com.bradano.dayou.fregment.MallFragment;
import com.bradano.dayou.fregment.PersonFragment;
import com.bradano.dayou.fregment.RaiseFragment;
import com.bradano.dayou.utils.UpdateManager;
import com.bradano.frame.base.BaseActivity;
import com.bradano.frame.base.BaseApplication;
import com.tencent.tmassistantsdk.selfUpdateSDK.TMSelfUpdateSDKUpdateInfo;
import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.annotation.view.ViewInject;

/***
 *
 *底部标签栏主页面
 *
 */
public class MainActivity extends BaseActivity {
    /**
     * The fragment currently shown; it stays null until the first switchContent, which uses this
     * to detect the first add.
     */
    Fragment fragment;

    /**
     * fragments are ordered as the tab icons and labels: index, mall, raise, auction, person (0 to
     * 4), so one index serves both the highlight and the fragment.
     */
    List<Fragment> fragments = new ArrayList<>();
    /**
     * Filled in addView in tab order, parallel to fragments, so changBottom can tint icon i and
     * label i together.
     */
    List<ImageView> imageViews = new ArrayList<>();
    List<TextView> textViews = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.bradano.user.changepage");
        // Registered here and unregistered in onDestroy, so the tab can be chosen by broadcast for
        // the activity's whole lifetime.
        registerReceiver(broadcastReceiver, intentFilter);
        update();
        // addView reads the injected views, which exist after setContentView; init then calls
        // fragments.get(0), which would throw on an empty list if addView had not run first.
        addView();
        init();
    }

    @Override
    public void init() {
        // The first tab is shown on start.
        switchContent(fragments.get(0));
        changBottom(0);
    }

    @Override
    public void loadData() {

    }

    @ViewInject(id = R.id.index_fragment, click = "onClick")
    LinearLayout index_fregment;

    @ViewInject(id = R.id.mall_fragment, click = "onClick")
    LinearLayout mall_fregment;

    @ViewInject(id = R.id.raise_fragment, click = "onClick")
    LinearLayout raise_fragment;

    @ViewInject(id = R.id.auction_fragment, click = "onClick")
    LinearLayout auction_fregment;

    @ViewInject(id = R.id.person_fragment, click = "onClick")
    LinearLayout person_fregment;

    @ViewInject(id = R.id.index_img01)
    ImageView index_img01;

    @ViewInject(id = R.id.mall_img01)
    ImageView mall_img01;

    @ViewInject(id = R.id.raise_img01)
    ImageView raise_img01;

    @ViewInject(id = R.id.person_img01)
    ImageView person_img01;

    @ViewInject(id = R.id.auction_img01)
    ImageView auction_img01;

    @ViewInject(id = R.id.index_tv1)
    TextView index_tv1;

    @ViewInject(id = R.id.index_tv2)
    TextView index_tv2;

    @ViewInject(id = R.id.index_tv3)
    TextView index_tv3;

    @ViewInject(id = R.id.index_tv4)
    TextView index_tv4;

    @ViewInject(id = R.id.index_tv5)
    TextView index_tv5;

    Fragment indexFragment;
    Fragment mallFragment;
    Fragment raiseFragment;
    Fragment auctionFragment;
    Fragment personFragment;

    public void addView() {
        indexFragment = new IndexFragment();
        mallFragment = new MallFragment();
        raiseFragment = new RaiseFragment();
        auctionFragment = new AuctionFragment();
        personFragment = new PersonFragment();

        fragments.add(indexFragment);
        fragments.add(mallFragment);
        fragments.add(raiseFragment);
        fragments.add(auctionFragment);
        fragments.add(personFragment);

        // The adds are interleaved so that the icon and the label of each tab share the same
        // index.
        imageViews.add(index_img01);
        textViews.add(index_tv1);
        imageViews.add(mall_img01);
        textViews.add(index_tv2);
        imageViews.add(raise_img01);
        textViews.add(index_tv3);
        imageViews.add(auction_img01);
        textViews.add(index_tv4);
        imageViews.add(person_img01);
        textViews.add(index_tv5);

    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.index_fragment:
                changBottom(0);
                switchContent(fragments.get(0));
                break;
            case R.id.raise_fragment:
                changBottom(2);
                switchContent(fragments.get(2));
                break;
            case R.id.auction_fragment:
                changBottom(3);
                switchContent(fragments.get(3));
                break;
            case R.id.mall_fragment:
                changBottom(1);
                switchContent(fragments.get(1));
                break;
            case R.id.person_fragment:
                changBottom(4);
                switchContent(fragments.get(4));
                break;
        }
    }

    public void changBottom(int number) {
        // The bound 5 matches the five entries that addView puts into each list.
        for (int i = 0; i < 5; i++) {
            if (i == number) {
                imageViews.get(i).setColorFilter(ContextCompat.getColor(this, R.color.black_gray));
                textViews.get(i).setTextColor(ContextCompat.getColor(this, R.color.black_gray));
            } else {
                imageViews.get(i).setColorFilter(ContextCompat.getColor(this, R.color.gray2));
                textViews.get(i).setTextColor(ContextCompat.getColor(this, R.color.gray2));
            }
        }
    }

    public void switchContent(Fragment to) {
        for (int j = 0; j < fragments.size(); j++) {
            if (fragments.get(j) != null) {
                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                fragmentTransaction.hide(
                        fragments.get(j));
            }
        }
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // Asking for the fragment already shown does nothing.
        if (fragment != null && fragment != to) {
            // The first visit adds the fragment to main_frameLayout; later visits only show it,
            // which keeps its view and state.
            if (!to.isAdded()) {
                fragmentTransaction.hide(
                        fragment).add(R.id.main_frameLayout, to).commitAllowingStateLoss();
            } else {
                fragmentTransaction.hide(fragment).show(to).commitAllowingStateLoss();
            }
            fragment = to;
        } else if (fragment == null) {// 第一次进入
            fragmentTransaction.add(R.id.main_frameLayout,
                    to);
            fragmentTransaction.commitAllowingStateLoss();
            fragment = to;
        }
    }

    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing extra defaults to 0, the first tab; values outside 0 to 4 are dropped by
            // the check below.
            int position = intent.getIntExtra("position", 0);
            if (position < 0 || position >= fragments.size()) {
                return;
            }
            changBottom(position);
            switchContent(fragments.get(position));
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(broadcastReceiver);
    }

    /**
     * Only 1 to 3 are handled, and any other value is ignored.
     */
    public void chooseFragment(int position) {
        if (position == 1) {
            changBottom(1);
            switchContent(fragments.get(1));
        } else if (position == 2) {
            changBottom(2);
            switchContent(fragments.get(2));
        } else if (position == 3) {
            changBottom(3);
            switchContent(fragments.get(3));
        }
    }

    public void update() {
        UpdateManager.getInstance(BaseApplication.getInstance()).checkVersion(new UpdateManager.CheckVersionListener() {
            @Override
            public void checkResult(boolean hasNew, String desc, TMSelfUpdateSDKUpdateInfo mUpdateInfo) {
                // The dialog appears only when the check reports a newer version.
                if (hasNew) {
                    UpdateManager.getInstance(BaseApplication.getInstance()).showUpdateDialog(MainActivity.this,mUpdateInfo);
                }
            }
        });
    }


    /**
     * Two-press exit: a press at time 10000 stores touchTime; a press at 11500 is 1500 ms later,
     * below 2000, so the activity finishes; a press at 12500 would show the toast again.
     */
    long waitTime = 2000;
    long touchTime = 0;


    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean handled;
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            // Only the first key-down counts; key-up events and held-key repeats are consumed
            // without action.
            if (event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
                long currentTime = System.currentTimeMillis();
                if ((currentTime - touchTime) >= waitTime) {
                    showToast(context, "再按一次退出");
                    touchTime = currentTime;
                } else {
                    finish();
                }
            }
            // Back is always reported as handled, so the default back handling in super never
            // runs.
            handled = true;
        } else {
            handled = super.dispatchKeyEvent(event);
        }
        return handled;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results to the share API so that platform authorizations started from this
        // activity reach their listeners.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

}
