/*
 * A drop-down list of region names loaded over HTTP. The constructor sizes the window to the
 * anchor view's width and a third of the screen height and turns background dimming off. setData
 * shows a loading dialog, requests regions with the given params, fills the list from the parsed
 * reply and shows the window under the anchor. Picking a row reports that region's name and id
 * through ItemClick and closes the window.
 */
package com.bradano.dayou.widget.popwin;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.bradano.dayou.R;
import com.bradano.dayou.adapter.TextAdapter;
import com.bradano.dayou.bean.personalcenter.Address;
import com.bradano.dayou.utils.ParseData;
import com.bradano.dayou.widget.MyListView;
import com.bradano.frame.base.BaseActivity;
import com.bradano.frame.base.BaseApplication;
import com.bradano.frame.util.HttpUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ChooseStatePopupWindow extends PublicPopupWindow {
    View tv;
    Context context;
    /**
     * Regions from the last parsed reply; list rows are built in the same order, so a row position
     * indexes straight into this list.
     */
    List<Address.RegionsBean> address_data;
    ItemClick itemClick;
    List<String> data_gender;

    MyListView myListView;

    public ChooseStatePopupWindow(Context context, View tv, ItemClick itemClick) {
        super(context, R.layout.popupwindow_list);
        this.context = context;
        this.tv = tv;
        this.itemClick = itemClick;
        initThis();
    }

    private void initThis() {
        myListView = view.findViewById(R.id.mylistview);
        // Reads the anchor's width now, so the anchor must already be laid out for the width to be
        // nonzero.
        setWidth(tv.getWidth());
        // Keeps the activity background undimmed while this window is shown.
        setAlpha(false);
        setHeight(BaseApplication.screenHeight / 3);
        myListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Before any data has loaded, a tap only closes the window.
                if (address_data != null)
                    itemClick.clikItem(address_data.get(position).getRegion_name(), address_data.get(position).getRegion_id());
                dismiss();
            }
        });
    }

    public void setData(Map<String, String> params) {
        ((BaseActivity) context).onDialogStart();
        HttpUtil.RequestGet("http://api.example/ecsapi/region.php", params, context.getClass().getSimpleName(), new HttpUtil.GetResultListner() {
            @Override
            public void Result(String result) {
                Address address = new ParseData<Address>(context, Address.class, result).getData();
                // If parsing fails or yields no regions, the window is not shown, but the loading
                // dialog still ends.
                if (address != null) {
                    address_data = address.getRegions();
                    if (address_data != null) {
                        List<String> data = new ArrayList<>();
                        for (int i = 0; i < address_data.size(); i++) {
                            data.add(address_data.get(i).getRegion_name());
                        }
                        myListView.setAdapter(new TextAdapter(context, data));
                        showAsDropDown(tv);
                    }
                }
                ((BaseActivity) context).onDialogEnd();
            }
        });
    }


    public interface ItemClick {
        void clikItem(String name, String id);
    }
}
