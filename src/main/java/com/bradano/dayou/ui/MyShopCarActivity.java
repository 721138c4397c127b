/*
 * Shows the shopping cart in a swipe-menu list with a select-all control, a running count and
 * price, and one button that checks out or deletes depending on edit mode. MyShopCarModel owns the
 * cart data. It returns the list through callGetGoodsList and the totals through callSelectAll,
 * asks for a reload through callRefresh, and hands the selected record ids to callBuy, which opens
 * FillOrderActivity. The activity itself keeps only the isEdit flag, which onclick reads to decide
 * what the commit button does.
 */
package com.bradano.dayou.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.bradano.dayou.R;
import com.bradano.dayou.adapter.MyShopCarAdapter;
import com.bradano.dayou.model.personalcenter.MyShopCarModel;
import com.bradano.dayou.utils.Utils;
import com.bradano.frame.base.BaseActivity;

import net.tsz.afinal.annotation.view.ViewInject;

public class MyShopCarActivity extends BaseActivity implements MyShopCarModel.CallMyShopCarModel {

    @ViewInject(id = R.id.title)
    TextView title;
    @ViewInject(click = "onclick", id = R.id.back)
    ImageView back;
    @ViewInject(click = "onclick", id = R.id.iv_edit)
    ImageView iv_edit;
    @ViewInject(id = R.id.listview)
    SwipeMenuListView listView;
    MyShopCarModel myShopCarModel;
    @ViewInject(id = R.id.tv_commit, click = "onclick")
    TextView tv_commit;
    @ViewInject(id = R.id.img_select, click = "onclick")
    ImageView iv_select;
    @ViewInject(id = R.id.tv_count)
    TextView tv_count;
    @ViewInject(id = R.id.tv_price)
    TextView tv_price;
    /**
     * false is checkout mode, with count and price visible; true is delete mode, with both hidden
     * and the commit button relabelled.
     */
    boolean isEdit = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_car);
        myShopCarModel = new MyShopCarModel(this);
        init();
        loadData();
        setListener();
    }

    private void setListener() {
        listView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {

            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                switch (index) {
                    case 0:
                        Utils.showToast(context, "删除");
                        myShopCarModel.deleteCartItem(position);

                        break;
                    default:
                        break;
                }
                return false;
            }
        });
    }

    @Override
    public void loadData() {

        myShopCarModel.getGoodsList();
    }

    /**
     * Builds each row's swipe menu when the list requests it. It is registered in init, before
     * loadData asks for the goods.
     */
    SwipeMenuCreator creator = new SwipeMenuCreator() {

        @Override
        public void create(SwipeMenu menu) {

            SwipeMenuItem deleteItem = new SwipeMenuItem(MyShopCarActivity.this);
            deleteItem.setBackground(ContextCompat.getDrawable(context, R.drawable.red_drawable));
            // 90 dp is converted to pixels for the device's screen density.
            deleteItem.setWidth(Utils.dip2px(MyShopCarActivity.this, 90));
            deleteItem.setTitle("删除");
            deleteItem.setTitleSize(18);
            deleteItem.setTitleColor(Color.WHITE);
            menu.addMenuItem(deleteItem);

        }
    };

    @Override
    public void init() {
        listView.setMenuCreator(creator);
        iv_edit.setVisibility(View.VISIBLE);
        title.setText("购物车");
    }

    public void onclick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;

            case R.id.iv_edit:
                if (isEdit) {
                    tv_price.setVisibility(View.VISIBLE);
                    tv_count.setVisibility(View.VISIBLE);
                    tv_commit.setText("结算");
                } else {
                    tv_price.setVisibility(View.INVISIBLE);
                    tv_count.setVisibility(View.INVISIBLE);
                    tv_commit.setText("删除");
                }
                // Flipping the flag after updating the views keeps isEdit in step with what is
                // shown: the first tap hides the totals and sets isEdit to true.
                isEdit = !isEdit;
                break;
            case R.id.tv_commit:
                // In edit mode the same button deletes the tagged items; otherwise it buys the
                // selection, and the purchase continues in callBuy once the model has the ids.
                if (isEdit) {

                    myShopCarModel.deleteForTag();
                } else {
                    showToast(context, "结算");
                    myShopCarModel.buy();
                }
                break;
            case R.id.img_select:

                myShopCarModel.selectAll();
                break;

            default:
                break;

        }

    }

    @Override
    public void callGetGoodsList(MyShopCarAdapter myShopCarAdapter) {

        listView.setAdapter(myShopCarAdapter);
    }

    @Override
    public void callSelectAll(boolean isChooseAll, int count, double price) {
        // Called by the model after the selection changes. price is a double appended directly, so
        // 12.5 shows as "¥12.5" with no fixed number of decimals.
        tv_count.setText("共" + count + "件");
        if (isChooseAll) {
            iv_select.setImageResource(R.mipmap.icon_select);
        } else {
            iv_select.setImageResource(R.mipmap.icon_no_select);
        }
        tv_price.setText("¥" + price);
    }

    @Override
    public void callRefresh() {
        // Reloads the whole list, so the model rebuilds the adapter it passes back to
        // callGetGoodsList.
        myShopCarModel.getGoodsList();
    }

    @Override
    public void callBuy(String rec_ids) {
        Intent intent = new Intent(this, FillOrderActivity.class);
        // rec_ids is passed as a single string under the key "rec_id".
        intent.putExtra("rec_id", rec_ids);
        startActivity(intent);
    }
}
