/*
 * Runs the product search screen on top of one SearchModel that holds the keywords, paging values,
 * result list and adapter. onCreate asks the model for hot words before wiring the views. The
 * model reports back through the CallSeach callbacks: callHotWords builds clickable word chips,
 * callGetGoodsList installs the result adapter, and callGoodsListClose ends a pull-to-refresh.
 * Typing switches the screen between the hot-word panel and the result grid. A search starts from
 * the keyboard's search action or the search icon, and pulling the grid reloads the first page or
 * loads the next one.
 */
package com.bradano.dayou.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.bradano.dayou.R;
import com.bradano.dayou.adapter.MallGridView2Adapter;
import com.bradano.dayou.model.index.SearchModel;
import com.bradano.dayou.widget.MyFlowView;
import com.bradano.frame.base.BaseActivity;

import java.util.List;

import net.tsz.afinal.annotation.view.ViewInject;

public class SearchActivity extends BaseActivity implements SearchModel.CallSeach {

    @ViewInject(id = R.id.gridview)
    PullToRefreshGridView gridview;
    @ViewInject(id = R.id.edit_search)
    EditText edit_search;
    @ViewInject(id = R.id.back,click = "onclick")
    ImageView back;
    @ViewInject(id = R.id.search,click = "onclick")
    ImageView iv_search;
    @ViewInject(id = R.id.myFlowView)
    MyFlowView myFlowView;
    @ViewInject(id = R.id.tv_hot)
    TextView tv_hot;

    /**
     * Shared by every listener below, which read and write its keywords, pagerCount, currentPage,
     * goods_list and mallGridView2Adapter directly.
     */
    SearchModel searchModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        searchModel = new SearchModel(this);
        // Requested first, so the chips can appear as soon as the model answers through
        // callHotWords.
        searchModel.getHotWords();
        init();
        setListener();
    }

    private void setListener() {

        edit_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // Only the search action is consumed; returning false for other actions leaves
                // them to the default editor handling.
                if(actionId == EditorInfo.IME_ACTION_SEARCH){
                    searchModel.keywords = edit_search.getText().toString().trim();
                    // Every new search sets pagerCount to -1 before getGoods, the same as the
                    // search-icon path in onclick, so both entry points must be kept alike.
                    searchModel.pagerCount = -1;
                    searchModel.getGoods();
                    handled = true;
                }
                return handled;
            }
        });

        edit_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Clearing the text goes back to the hot-word panel and empties goods_list, then
                // notifies the adapter so old results are not shown again. The null checks cover
                // the case where no search has run yet.
                if(TextUtils.isEmpty(charSequence.toString())){
                    myFlowView.setVisibility(View.VISIBLE);
                    tv_hot.setVisibility(View.VISIBLE);
                    gridview.setVisibility(View.GONE);
                    if(searchModel.goods_list != null){
                        searchModel.goods_list.clear();
                    }
                    if(searchModel.mallGridView2Adapter != null){
                        searchModel.mallGridView2Adapter.notifyDataSetChanged();
                    }
                }else{
                    gridview.setVisibility(View.VISIBLE);
                    myFlowView.setVisibility(View.GONE);
                    tv_hot.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        //刷新监听
        gridview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
                // Pull down restarts at page 1 with the current keywords; pull up moves the page
                // on, for example from 1 to 2, and asks again.
                searchModel.currentPage = 1;
                searchModel.getGoods();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
                searchModel.currentPage++;
                searchModel.getGoods();
            }
        });
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                Intent intent = new Intent(context, GoodsDetailActivity.class);
                // The position indexes goods_list directly, so the adapter must be backed by that
                // same list in the same order.
                intent.putExtra("goods_id",searchModel.goods_list.get(position).getGoods_id());
                startActivity(intent);
            }
        });
    }

    @Override
    public void init() {
        // BOTH turns on the pull-down and pull-up gestures that setListener handles.
        gridview.setMode(PullToRefreshBase.Mode.BOTH);
    }

    public void onclick(View v) {
        switch (v.getId()){
            case R.id.back:
                finish();
                break;
            case R.id.search:
                // Same three steps as the keyboard search action: trimmed keywords, pagerCount
                // reset to -1, then a fetch.
                searchModel.keywords = edit_search.getText().toString().trim();
                searchModel.pagerCount = -1;
                searchModel.getGoods();
                break;
        }
    }
    @Override
    public void loadData() {

    }

    @Override
    public void callGoodsListClose() {
        // Called when a load ends; the refresh indicator is closed only if a pull is actually in
        // progress.
        if(gridview.isRefreshing())
            gridview.onRefreshComplete();
    }

    @Override
    public void callGetGoodsList(MallGridView2Adapter mallGridView2Adapter) {
        // A new adapter replaces the old one each time the model delivers results.
        gridview.setAdapter(mallGridView2Adapter);
    }

    @Override
    public void callHotWords(final List<String> list) {
        // Each hot word becomes a red 16sp TextView with margins of 10 and 30 and padding of 30
        // and 20, appended to the flow view. A second call adds another full set of chips beside
        // the first.
        for (int i = 0; i <list.size() ; i++) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            TextView hotWordView = new TextView(this);
            params.setMargins(10, 30, 10, 30);
            hotWordView.setTextColor(ContextCompat.getColor(this,R.color.red));
            // The RelativeLayout copy keeps the margins set on params.
            hotWordView.setLayoutParams(new RelativeLayout.LayoutParams(params));
            hotWordView.setBackgroundResource(R.drawable.search_bg1);
            hotWordView.setText(list.get(i));
            hotWordView.setTextSize(16);
            hotWordView.setPadding(30, 20, 30, 20);
            // A final copy of the loop index lets the click listener read the matching word.
            final int index = i;
            hotWordView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Filling the box fires onTextChanged, which shows the grid, but no search
                    // starts until the user confirms.
                    edit_search.setText(list.get(index));
                }
            });
            myFlowView.addView(hotWordView);
        }
    }
}
