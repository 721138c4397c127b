/*
 * Shows a personal-center screen whose header, order badges and entry rows reflect whether user
 * data is loaded. The layout is inflated and injected once, and a PersonModel created with this
 * fragment as its CallPerson listener is asked for user info. The model reports back through
 * callUserMsg and callPersonClose. A fetch is started at creation, on pull-down and on any
 * broadcast with action "com.bradano.user.refresh"; that receiver is registered on the host
 * activity and removed in onDestroy. Taps on annotated views all reach onclick, which sends gated
 * entries to the login screen when no user id is stored and otherwise opens the matching activity.
 */
package com.bradano.dayou.fregment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.bradano.dayou.R;
import com.bradano.dayou.bean.personalcenter.UserDetailMsg;
import com.bradano.dayou.model.personalcenter.PersonModel;
import com.bradano.dayou.ui.AuctionRecordActivity;
import com.bradano.dayou.ui.ContentUsActivity;
import com.bradano.dayou.ui.LoginActivity;
import com.bradano.dayou.ui.MyCollectActivity;
import com.bradano.dayou.ui.MyHongBaoActivity;
import com.bradano.dayou.ui.MyMessageActivity;
import com.bradano.dayou.ui.MyPointActivity;
import com.bradano.dayou.ui.MyShopCarActivity;
import com.bradano.dayou.ui.MyWalletActivity;
import com.bradano.dayou.ui.PersonIofoActivity;
import com.bradano.dayou.ui.RechargeActivity;
import com.bradano.dayou.ui.RegisterActivity;
import com.bradano.dayou.ui.SetupActivity;
import com.bradano.dayou.ui.TixianActivity;
import com.bradano.dayou.ui.TotalOrderActivity;
import com.bradano.dayou.utils.ImageUtil;
import com.bradano.dayou.utils.UMengUtils;
import com.bradano.frame.base.BaseFragment;
import com.bradano.frame.util.SharePreFerencesUtils;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.annotation.view.ViewInject;

public class PersonFragment extends BaseFragment implements PersonModel.CallPerson {
    /**
     * Root view cached across onCreateView calls, so inflation, injection, model creation and
     * receiver registration happen once per fragment instance.
     */
    View view;
    /**
     * The click attribute binds taps to the method named onclick by its name, so renaming that
     * method silently breaks every binding that uses it.
     */
    @ViewInject(id = R.id.img_person_user, click = "onclick")
    ImageView iv_head;
    @ViewInject(id = R.id.person_point)
    TextView tv_point;
    @ViewInject(id = R.id.person_dot2)
    ImageView person_dot2;
    @ViewInject(id = R.id.person_dot3)
    ImageView person_dot3;
    @ViewInject(id = R.id.person_dot2)
    TextView tv_count1;
    @ViewInject(id = R.id.person_dot3)
    TextView tv_count2;
    @ViewInject(id = R.id.person_dot4)
    TextView tv_count3;
    @ViewInject(id = R.id.scrollview)
    PullToRefreshScrollView scrollview;
    @ViewInject(id = R.id.tv_user_rank)
    TextView tv_user_rank;

    @ViewInject(id = R.id.img_person_set, click = "onclick")
    ImageView img_person_set;
    @ViewInject(id = R.id.person_user_name, click = "onclick")
    TextView tv_user_name;
    @ViewInject(id = R.id.person_user_register, click = "onclick")
    TextView person_user_register;
    @ViewInject(id = R.id.person_hongbao, click = "onclick")
    LinearLayout person_hongbao;
    @ViewInject(id = R.id.person_auction, click = "onclick")
    LinearLayout person_auction;
    @ViewInject(id = R.id.person_shop_car, click = "onclick")
    LinearLayout person_shop_car;
    @ViewInject(id = R.id.person_tixian, click = "onclick")
    LinearLayout person_tixian;
    @ViewInject(id = R.id.person_recharge, click = "onclick")
    LinearLayout person_recharge;

    @ViewInject(id = R.id.linear_order, click = "onclick")
    LinearLayout linear_order;
    @ViewInject(id = R.id.linear_payment, click = "onclick")
    LinearLayout linear_payment;
    @ViewInject(id = R.id.linear_ready, click = "onclick")
    LinearLayout linear_ready;
    @ViewInject(id = R.id.linear_complete, click = "onclick")
    LinearLayout linear_complete;
    @ViewInject(id = R.id.linear_wallet, click = "onclick")
    LinearLayout linear_wallet;
    @ViewInject(id = R.id.linear_mypoint, click = "onclick")
    LinearLayout linear_mypoint;
    @ViewInject(id = R.id.linear_collect, click = "onclick")
    LinearLayout linear_collect;
    @ViewInject(id = R.id.linear_contact, click = "onclick")
    LinearLayout linear_contact;
    @ViewInject(id = R.id.linear_msg, click = "onclick")
    LinearLayout linear_msg;
    @ViewInject(id = R.id.linear_setting, click = "onclick")
    LinearLayout linear_setting;

    /**
     * Created once in onCreateView; onclick reads its userMsg field to pass the loaded profile on
     * to the profile screen.
     */
    PersonModel personModel;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // A later onCreateView on the same instance skips all setup and returns the cached view,
        // so the first fetch and the receiver registration are not repeated.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_person, null);
            // Injection must run before any annotated field is used, including by setListener
            // below.
            FinalActivity.initInjectedView(this, view);
            personModel = new PersonModel(getContext(), this);
            personModel.getUserInfo();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("com.bradano.user.refresh");
            // Registered on the activity rather than the fragment; onDestroy must unregister from
            // that same activity.
            getActivity().registerReceiver(broadcastReceiver, intentFilter);
        }
        // Runs on every onCreateView, setting the refresh listener again on the cached scroll
        // view.
        setListener();
        return view;
    }

    private void setListener() {
        // Only pull-down reloads; the pull-up callback does nothing here.
        scrollview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                personModel.getUserInfo();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
            }
        });

    }

    @Override
    public void init() {

    }

    @Override
    public void loadData() {

    }

    /**
     * Shared tap handler for every view whose annotation names onclick; it decides an Intent, or
     * runs the share action, then starts the Intent if one was built.
     */
    public void onclick(View view) {
        Intent intent = null;
        // The ids in this list need a signed-in user. When the stored user id is null or empty,
        // the login screen opens and the switch is skipped. Register, contact, message, setting
        // and the share button are not gated.
        if (view.getId() == R.id.img_person_user
                || view.getId() == R.id.person_user_name
                || view.getId() == R.id.linear_order
                || view.getId() == R.id.linear_payment
                || view.getId() == R.id.linear_ready
                || view.getId() == R.id.linear_complete
                || view.getId() == R.id.person_tixian
                || view.getId() == R.id.linear_wallet
                || view.getId() == R.id.person_recharge
                || view.getId() == R.id.linear_mypoint
                || view.getId() == R.id.person_auction
                || view.getId() == R.id.person_hongbao
                || view.getId() == R.id.person_shop_car
                || view.getId() == R.id.linear_collect
                ) {
            if (TextUtils.isEmpty(SharePreFerencesUtils.readUserId())) {
                startActivity(new Intent(getContext(), LoginActivity.class));
                return;
            }
        }
        switch (view.getId()) {
            case R.id.img_person_user:
            case R.id.person_user_name:
                // Even with a stored user id, userMsg can still be null if no user data has
                // arrived. In that case the tap falls back to the login screen.
                if (personModel.userMsg != null) {
                    intent = new Intent(getActivity(), PersonIofoActivity.class);
                    intent.putExtra("data", personModel.userMsg);
                } else {
                    intent = new Intent(getContext(), LoginActivity.class);
                }

                break;
            case R.id.person_user_register:
                intent = new Intent(getContext(), RegisterActivity.class);
                break;
            case R.id.linear_order:
                intent = new Intent(getActivity(), TotalOrderActivity.class);
                break;
            case R.id.linear_payment:
                intent = new Intent(getActivity(), TotalOrderActivity.class);
                // The three order sub-entries open the same order screen and differ only in the
                // "type" extra: "100", "102" or "104". The plain order entry passes no type.
                intent.putExtra("type", "100");
                break;
            case R.id.linear_ready:
                intent = new Intent(getActivity(), TotalOrderActivity.class);
                intent.putExtra("type", "102");
                break;
            case R.id.linear_complete:
                intent = new Intent(getActivity(), TotalOrderActivity.class);
                intent.putExtra("type", "104");
                break;
            case R.id.linear_wallet:
                intent = new Intent(getActivity(), MyWalletActivity.class);
                break;
            case R.id.person_recharge:
                intent = new Intent(getActivity(), RechargeActivity.class);
                break;
            case R.id.person_tixian:
                intent = new Intent(getActivity(), TixianActivity.class);
                break;
            case R.id.person_auction:
                intent = new Intent(getActivity(), AuctionRecordActivity.class);
                break;
            case R.id.person_shop_car:
                intent = new Intent(getActivity(), MyShopCarActivity.class);
                break;
            case R.id.linear_collect:
                intent = new Intent(getActivity(), MyCollectActivity.class);
                break;
            case R.id.person_hongbao:
                intent = new Intent(getActivity(), MyHongBaoActivity.class);
                break;
            case R.id.linear_mypoint:
                intent = new Intent(getActivity(), MyPointActivity.class);
                break;
            case R.id.linear_contact:
                intent = new Intent(getActivity(), ContentUsActivity.class);
                break;
            case R.id.linear_msg:
                intent = new Intent(getActivity(), MyMessageActivity.class);
                break;
            case R.id.linear_setting:
                intent = new Intent(getActivity(), SetupActivity.class);
                break;
            case R.id.img_person_set:
                // The share button leaves intent null, so nothing is started after the switch.
                UMengUtils.share(getActivity(),"示例应用","示例应用","https://www.baidu.com");
                break;
        }
        // Stays null when the id matches no case, or after the share action.
        if (intent != null) {
            startActivity(intent);
        }
    }

    @Override
    public void callUserMsg(UserDetailMsg userDetailMsg) {
        if (userDetailMsg != null) {
            tv_point.setVisibility(View.VISIBLE);
            person_user_register.setVisibility(View.GONE);
            tv_user_name.setText(userDetailMsg.getUser_info().getNickname());
            ImageUtil.loadImage("http://images.example/" + userDetailMsg.getHeadimg(), iv_head, true);

            // Each order count is compared as text against "0". Zero hides its badge, while any
            // other value, for example "3", is shown as received.
            String count1 = userDetailMsg.getOrder_count().getAwait_pay().getNumber();
            if (count1.equals("0")) {
                tv_count1.setVisibility(View.GONE);
            } else {
                tv_count1.setText(count1);
                tv_count1.setVisibility(View.VISIBLE);
            }

            String count2 = userDetailMsg.getOrder_count().getAwait_ship().getNumber();
            if (count2.equals("0")) {
                tv_count2.setVisibility(View.GONE);
            } else {
                tv_count2.setText(count2);
                tv_count2.setVisibility(View.VISIBLE);
            }

            String count3 = userDetailMsg.getOrder_count().getFinished().getNumber();
            if (count3.equals("0")) {
                tv_count3.setVisibility(View.GONE);
            } else {
                tv_count3.setText(count3);
                tv_count3.setVisibility(View.VISIBLE);
            }
            tv_user_rank.setVisibility(View.VISIBLE);
            tv_user_rank.setText(userDetailMsg.getUser_rank());
            // Every occurrence of the points label is removed from the server text before the
            // fragment prefixes its own label, so a value that already carries the label does not
            // show it twice.
            tv_point.setText("积分：" + userDetailMsg.getUser_points().replaceAll("积分", ""));
            ImageUtil.loadImage(userDetailMsg.getHeadimg(), iv_head, true);
        } else {
            tv_user_name.setText("登录 ");
            tv_point.setVisibility(View.GONE);
            tv_count1.setVisibility(View.GONE);
            tv_count2.setVisibility(View.GONE);
            tv_count3.setVisibility(View.GONE);
            tv_user_rank.setVisibility(View.GONE);
            person_user_register.setVisibility(View.VISIBLE);
            iv_head.setImageResource(R.mipmap.ic_user_head);
        }

    }

    @Override
    public void callPersonClose() {
        if (scrollview.isRefreshing()) {
            scrollview.onRefreshComplete();
        }
    }

    /**
     * Every broadcast matching the registered action triggers a new user-info fetch.
     */
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            personModel.getUserInfo();
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters in onDestroy rather than onDestroyView, to match the single registration
        // made per instance together with the cached view.
        getActivity().unregisterReceiver(broadcastReceiver);
    }
}
