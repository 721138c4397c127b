/*
 * Shows the goods of one crowdfunding activity with its media, buyer count and a countdown, and
 * opens a goods detail when a row is tapped. onCreate reads act_id and the activity text special
 * from the intent, then asks RaiseListModel for the list. The model answers through callRecomGoods
 * with a ready adapter and the activity data, and through callRefresh to end a pull-down refresh.
 * Pulling down repeats the same request. Views are bound through @ViewInject annotations rather
 * than findViewById.
 */
package com.bradano.dayou.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.bradano.dayou.R;
import com.bradano.dayou.adapter.RaiseListAdapter;
import com.bradano.dayou.bean.raise.RaiseList;
import com.bradano.dayou.model.raise.RaiseListModel;
import com.bradano.dayou.widget.MyListView;
import com.bradano.dayou.widget.PicOrVideoView;
import com.bradano.dayou.widget.TimeTextView;
import com.bradano.frame.base.BaseActivity;
import com.bradano.frame.util.SharePreFerencesUtils;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import net.tsz.afinal.annotation.view.ViewInject;

/**
 * @description:列表页
 */
public class RaiseListActivity extends BaseActivity implements RaiseListModel.CallRaiseList {
    @ViewInject(id = R.id.back)
    ImageView back;
    @ViewInject(id = R.id.title)
    TextView title;
    @ViewInject(id = R.id.pv_goods)
    PicOrVideoView pv_goods;
    @ViewInject(id = R.id.tv_time)
    TimeTextView tv_time;

    @ViewInject(id = R.id.tv_buy_num)
    TextView tv_buy_num;
    @ViewInject(id = R.id.listview)
    MyListView listview;

    String act_id;

    RaiseListModel raiseListModel;
    @ViewInject(id = R.id.lienar_tool)
    LinearLayout lienar_tool;
    @ViewInject(id = R.id.scrollview)
    PullToRefreshScrollView scrollview;
    /**
     * When special is empty or absent, init leaves the title with its layout text.
     */
    String special;// 活动内容

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_raise_list);
        act_id=getIntent().getStringExtra("act_id");
        special=getIntent().getStringExtra("special");
        raiseListModel=new RaiseListModel(this);
        init();
        setListener();
        raiseListModel.buyList(act_id);
    }

    private void setListener(){
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only a user with a stored user id may open a goods detail; otherwise a
                // not-logged-in message is shown.
                if (TextUtils.isEmpty(SharePreFerencesUtils.readUserId())) {
                    BaseActivity.showToast(context, getResources().getString(R.string.no_login));
                } else {

                    // The tapped position indexes the model's recom_goods list, so the adapter is
                    // expected to show that same list in the same order.
                    if(raiseListModel.recom_goods!=null&&raiseListModel.recom_goods.size()>0){
                        Intent intent=new Intent(RaiseListActivity.this, RaiseGoodsDetailActivity.class);
                        intent.putExtra("act_id", raiseListModel.recom_goods.get(position).getAct_id());
                        startActivity(intent);
                    }
                }
            }
        });
        scrollview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                raiseListModel.buyList(act_id);
            }

            // Pull-up does nothing; the list is reloaded only by pulling down.
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {

            }
        });
        back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
    @Override
    public void init() {
        if(!TextUtils.isEmpty(special)){
            title.setText(special);//活动内容
        }
    }

    @Override
    public void loadData() {

    }

    @Override
    public void onBackPressed() {
        pv_goods.getVideoview();
        // Back goes to the video player first; the screen closes only when the player did not
        // consume it.
        if (!JCVideoPlayerStandard.backPress()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        pv_goods.getVideoview();
        // Releases every player when the screen is paused.
        JCVideoPlayerStandard.releaseAllVideos();
    }

    @Override
    public void callRecomGoods(RaiseListAdapter raiseAdapter, RaiseList raiseList) {
        listview.setAdapter(raiseAdapter);
        pv_goods.setData(raiseList.getGroup_buy().getDetail_file(),raiseList.getGroup_buy().getFile_type());
        tv_buy_num.setText(raiseList.getGroup_buy().getSum_person()+"人");
        // Appending "000" multiplies the seconds value by 1000 so it can be compared with
        // System.currentTimeMillis, e.g. "1000" becomes "1000000".
        String start_time=raiseList.getGroup_buy().getStart_time()+"000";
        String end_time=raiseList.getGroup_buy().getEnd_time()+"000";
        if(!TextUtils.isEmpty(start_time) && !TextUtils.isEmpty(end_time)){
            long end=Long.parseLong(end_time);
            long now= System.currentTimeMillis();
            long start=Long.parseLong(start_time);
            // A start in the future shows a not-started message, an end in the past shows an ended
            // message, and anything in between starts a countdown to the end time.
            if(start>System.currentTimeMillis()){
                tv_time.setText("活动尚未开始");
            }else if(end<now){
                tv_time.setText("活动已结束");
            }else{
                tv_time.setTimes(Long.parseLong(end_time));
            }
        }
    }
    @Override
    public void callRefresh() {
        // Only a running refresh is completed, so a call after the first load, when no pull is in
        // progress, has no effect.
        if(scrollview.isRefreshing()){
            scrollview.onRefreshComplete();
        }
    }
}
