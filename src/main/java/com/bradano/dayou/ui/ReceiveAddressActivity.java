/*
 * Shows the user's receiving addresses in a swipe list and acts on them through a ReceiveAddress
 * model, which calls back into this activity to hand over the list adapter and to ask for a
 * refresh. When started with the boolean extra "isChoose", tapping a row returns that address to
 * the caller and closes the screen. Otherwise the right title button acts as a mode switch: a tap
 * on a row either offers to make that address the default or opens it for editing. Swiping a row
 * reveals a delete button that asks for confirmation first. The list is loaded on create, on each
 * refresh callback and whenever a child activity returns.
 */
package com.bradano.dayou.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.bradano.dayou.R;
import com.bradano.dayou.adapter.AddressAdapter;
import com.bradano.dayou.model.personalcenter.ReceiveAddress;
import com.bradano.dayou.utils.Utils;
import com.bradano.dayou.widget.DialogTips;
import com.bradano.frame.base.BaseActivity;

import net.tsz.afinal.annotation.view.ViewInject;

public class ReceiveAddressActivity extends BaseActivity implements ReceiveAddress.CallReceive {

    /**
     * Result code used with setResult when a row is picked in choose mode; the picked address
     * travels in the "data" extra.
     */
    public static final int RESULT_CODE = 9999;
    @ViewInject(click = "onclick", id = R.id.back)
    ImageView back;
    @ViewInject(id = R.id.title)
    TextView title;
    @ViewInject(id = R.id.listview)
    SwipeMenuListView listview;
    @ViewInject(id = R.id.relative_add)
    RelativeLayout relative_add;
    @ViewInject(id = R.id.linear_choose)
    LinearLayout linear_choose;
    @ViewInject(click = "onclick", id = R.id.tv_add)
    TextView tv_add;
    @ViewInject(click = "onclick", id = R.id.tv_right)
    TextView tv_right;

    /**
     * Click handler named "onclick" by the ViewInject annotations above, shared by the back, add
     * and right title views.
     */
    public void onclick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tv_add:
                Intent intent = new Intent(this, AddNewAddressActivity.class);
                // Request code 1111 is never compared on return: onActivityResult reloads the list
                // for any result, so a newly added address appears when the editor closes.
                startActivityForResult(intent, 1111);
                break;
            case R.id.tv_right:
                // The button's own label is the mode flag the row listener reads: "编辑" means a tap
                // offers to set the default, and "完成" means a tap opens the address in the editor.
                if (tv_right.getText().toString().trim().equals("编辑")) {
                    tv_right.setText("完成");
                } else {
                    tv_right.setText("编辑");
                }
                break;
        }
    }

    /**
     * Read from the launching intent in onCreate; true switches the screen to pick-and-return
     * mode.
     */
    boolean isChoose = false;

    ReceiveAddress receiveModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_receive_address);
        // Must be read before init(), which uses it to pick the title and to show or hide
        // linear_choose.
        isChoose = getIntent().getBooleanExtra("isChoose", false);
        // The model has to exist before addressList() below; the listeners read its consignee_list
        // only when a row is clicked.
        receiveModel = new ReceiveAddress(this);
        init();
        setListener();
        receiveModel.addressList();

    }

    private void setListener() {
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, final int position, long id) {
                if (isChoose) {
                    Intent intent = new Intent();
                    // The address object itself goes into the intent, so its type has to be
                    // Serializable or Parcelable for this putExtra to compile.
                    intent.putExtra("data", receiveModel.consignee_list.get(position));
                    setResult(RESULT_CODE, intent);
                    finish();
                } else {
                    if (tv_right.getText().toString().trim().equals("编辑")) {
                        new DialogTips(context, "提示", "是否设置为默认地址？", new DialogTips.OnClickYes() {
                            @Override
                            public void onClickYes() {
                                // position is final so this callback can use it later; the address
                                // id is looked up when Yes is pressed, not when the dialog opens.
                                receiveModel.setDefault(receiveModel.consignee_list.get(position).getAddress_id());
                            }
                        }, null);
                    } else {
                        Intent intent = new Intent(context, AddNewAddressActivity.class);
                        intent.putExtra("address", receiveModel.consignee_list.get(position));
                        startActivityForResult(intent, 1111);
                        // Leaving for the editor also puts the toggle back to "编辑", so after
                        // returning, a tap offers to set the default again.
                        tv_right.setText("编辑");
                    }
                }
            }
        });
        listview.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(final int position, SwipeMenu menu, int index) {
                // index is the position of the menu item within the swiped row; the creator adds
                // only the delete item, so 0 is the only case.
                switch (index) {
                    case 0:
                        Utils.showToast(context, "删除");
                        new DialogTips(context, "提示", "是否删除该地址？", new DialogTips.OnClickYes() {
                            @Override
                            public void onClickYes() {
                                receiveModel.deleteAddress(receiveModel.consignee_list.get(position).getAddress_id());
                            }
                        }, null);
                        break;
                }
                // Returning false lets the swipe menu close itself after the click.
                return false;
            }
        });
    }

    /**
     * Builds the menu for each row: one red delete button 90dp wide, converted to pixels by
     * Utils.dip2px.
     */
    SwipeMenuCreator creator = new SwipeMenuCreator() {
        @Override
        public void create(SwipeMenu menu) {
            SwipeMenuItem deleteItem = new SwipeMenuItem(ReceiveAddressActivity.this);
            deleteItem
                    .setBackground(ContextCompat.getDrawable(context, R.drawable.red_drawable));
            deleteItem.setWidth(Utils.dip2px(ReceiveAddressActivity.this, 90));
            deleteItem.setTitle("删除");
            deleteItem.setTitleSize(18);
            deleteItem.setTitleColor(Color.WHITE);
            menu.addMenuItem(deleteItem);
        }
    };

    @Override
    public void init() {
        tv_right.setVisibility(View.VISIBLE);
        // The screen always starts in "编辑" mode, where tapping a row offers to set the default.
        tv_right.setText("编辑");
        tv_right.setTextColor(ContextCompat.getColor(context, R.color.white));
        tv_right.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_edit_save));
        title.setText("收货地址");
        listview.setMenuCreator(creator);
        // Choose mode overrides the title that was set just above.
        if (isChoose) {
            title.setText("选择地址");
            linear_choose.setVisibility(View.VISIBLE);
        } else {
            linear_choose.setVisibility(View.GONE);
        }

    }

    @Override
    public void loadData() {

    }

    @Override
    public void callReceiveClose() {

    }

    @Override
    public void callRefresh() {
        // Fetches the list again through the model instead of editing the current adapter in
        // place.
        receiveModel.addressList();
    }

    @Override
    public void callAddressList(AddressAdapter addressAdapter) {
        // The whole adapter is replaced each time, so the list shows whatever the model built
        // last.
        listview.setAdapter(addressAdapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads whatever requestCode and resultCode are; data may be null here and is not read.
        receiveModel.addressList();
    }
}
