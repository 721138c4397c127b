/*
 * Adds a new shipping address, or edits an existing one when the intent carries an "address"
 * extra. The contact fields are typed in, and the region is picked in three levels, each from a
 * popup that is loaded with the children of the level above. A pick at one level is stored as a
 * display name in tv_1..tv_3 and an id in id_1..id_3. Picking a level clears every level below it.
 * Save checks the form and passes everything to AddNewAddressModel.editAddress, which calls back
 * callAddsuccess to close the screen.
 */
package com.bradano.dayou.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradano.dayou.R;
import com.bradano.dayou.model.personalcenter.AddNewAddressModel;
import com.bradano.dayou.model.personalcenter.AddressList;
import com.bradano.dayou.utils.RegularlyUtils;
import com.bradano.dayou.widget.popwin.ChooseStatePopupWindow;
import com.bradano.frame.base.BaseActivity;

import java.util.Map;
import java.util.TreeMap;

import net.tsz.afinal.annotation.view.ViewInject;

public class AddNewAddressActivity extends BaseActivity implements
        AddNewAddressModel.CallAddNewAddress {
    @ViewInject(id = R.id.title)
    TextView title;
    @ViewInject(id = R.id.et_name)
    EditText et_name;//联系人
    @ViewInject(id = R.id.et_tel)
    EditText et_tel;//手机号
    @ViewInject(click = "onclick", id = R.id.text1)
    TextView tv_1;//第一级
    @ViewInject(click = "onclick", id = R.id.text2)
    TextView tv_2;//第二级
    @ViewInject(click = "onclick", id = R.id.text3)
    TextView tv_3;//第三级
    @ViewInject(id = R.id.et_address)
    EditText et_address;//详细地址
    @ViewInject(click = "onclick", id = R.id.tv_save)
    TextView tv_save;//保存发送
    @ViewInject(click = "onclick", id = R.id.back)
    ImageView back;
    private ChooseStatePopupWindow listPopWindow1;//第一级
    private ChooseStatePopupWindow listPopWindow2;//第二级
    private ChooseStatePopupWindow listPopWindow3;//第三级
    /**
     * Region ids for the three levels. "0" means nothing is chosen, and the level-2 and level-3
     * branches of onclick load no data while their parent id is still "0".
     */
    private String id_1 = "0";
    private String id_2 = "0";
    private String id_3 = "0";
    /**
     * Null means a new address is being created. Non-null means an existing address is being
     * edited, and its ids and texts prefill the form.
     */
    AddressList.ConsigneeListBean addressMsg;//原地址信息
    AddNewAddressModel addNewAddressModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_address);
        // Read before init runs, because init uses it to decide between the empty form and a
        // prefilled edit form.
        addressMsg = (AddressList.ConsigneeListBean) getIntent().getSerializableExtra(
                "address");
        addNewAddressModel = new AddNewAddressModel(this);
        init();
    }

    @Override
    public void init() {
        title.setText("增添新地址");
        if (addressMsg != null) {
            et_name.setText(addressMsg.getConsignee());
            et_tel.setText(addressMsg.getMobile());
            tv_1.setText(addressMsg.getProvince_name());
            tv_2.setText(addressMsg.getCity_name());
            tv_3.setText(addressMsg.getDistrict_name());
            // The prefilled region ids let the lower-level popups load their children right away,
            // without the user picking the upper levels again.
            id_1 = addressMsg.getProvince();
            id_2 = addressMsg.getCity();
            id_3 = addressMsg.getDistrict();
            et_address.setText(addressMsg.getAddress());
            title.setText("修改地址");
        }
    }

    @Override
    public void loadData() {

    }

    public void onclick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tv_save:
                // Save goes on only if isPass reports that all checks passed. The region is
                // checked by its displayed text, not its id, which holds because picking a higher
                // level blanks the texts below it.
                boolean pass = new RegularlyUtils(AddNewAddressActivity.this)
                        .isNull(et_name, getResources().getString(R.string.consign))
                        .isMobile(et_tel)
                        .isNull(tv_1, getResources().getString(R.string.noaddress1))
                        .isNull(tv_2, getResources().getString(R.string.noaddress2))
                        .isNull(tv_3, getResources().getString(R.string.noaddress3))
                        .isNull(et_address, getResources().getString(R.string.noaddress_detail))
                        .isPass();
                if (pass) {
                    // A null address_id asks editAddress to create a new address, and an existing
                    // id asks it to update that one, so one call serves both modes.
                    String address_id = null;
                    if (addressMsg != null) {
                        address_id = addressMsg.getAddress_id();
                    }
                    addNewAddressModel.editAddress(address_id, id_1, id_2, id_3,
                            et_address.getText().toString().trim(),
                            et_name.getText().toString().trim(),
                            et_tel.getText().toString().trim());
                }
                break;
            case R.id.text1:
                closeKeyBoard();
                // Each popup is built on first tap and then reused. Only its data is reloaded on
                // later taps, so the item callback set here stays in force.
                if (listPopWindow1 == null) {
                    listPopWindow1 = new ChooseStatePopupWindow(context, findViewById(R.id.linear_address1),
                            new ChooseStatePopupWindow.ItemClick() {
                                @Override
                                public void clikItem(String name, String id) {
                                    tv_1.setText(name);
                                    id_1 = id;
                                    // Choosing a new first level clears the second and third
                                    // levels. Otherwise a city and district from the old province
                                    // could be saved with the new one.
                                    tv_2.setText("");
                                    id_2 = "0";
                                    id_3 = "0";
                                    tv_3.setText("");
                                }
                            });
                }
                Map<String, String> params1 = new TreeMap<String, String>();
                // The top level is requested as type "1" with a fixed parent "1". The lower levels
                // pass the id chosen above them as the parent.
                params1.put("type", "1");
                params1.put("parent", "1");
                listPopWindow1.setData(params1);

                break;
            case R.id.text2:
                closeKeyBoard();
                if (listPopWindow2 == null) {
                    listPopWindow2 = new ChooseStatePopupWindow(AddNewAddressActivity.this, findViewById(R.id.linear_address2),
                            new ChooseStatePopupWindow.ItemClick() {
                                @Override
                                public void clikItem(String name, String id) {
                                    tv_2.setText(name);
                                    id_2 = id;
                                    id_3 = "0";
                                    tv_3.setText("");
                                }
                            });
                }
                Map<String, String> params2 = new TreeMap<String, String>();
                params2.put("type", "2");
                // Example: with no first level chosen, id_1 is "0". A tap on the second level then
                // only closes the keyboard and creates the popup, and setData is not called.
                if (!id_1.equals("0")) {
                    params2.put("parent", id_1);
                    listPopWindow2.setData(params2);
                }
                break;
            case R.id.text3:
                closeKeyBoard();
                if (listPopWindow3 == null) {
                    listPopWindow3 = new ChooseStatePopupWindow(AddNewAddressActivity.this, findViewById(R.id.linear_address3),
                            new ChooseStatePopupWindow.ItemClick() {
                                @Override
                                public void clikItem(String name, String id) {
                                    tv_3.setText(name);
                                    id_3 = id;

                                }
                            });
                }
                // The third level behaves the same way and loads only once a second-level id other
                // than "0" has been stored.
                if (!id_2.equals("0")) {
                    Map<String, String> params3 = new TreeMap<String, String>();
                    params3.put("type", "3");
                    params3.put("parent", id_2);
                    listPopWindow3.setData(params3);
                }
                break;
        }

    }

    //回调
    @Override
    public void callAddsuccess() {
        // Result code 100 is how the calling screen learns that an address was saved.
        setResult(100);
        finish();


    }
}
