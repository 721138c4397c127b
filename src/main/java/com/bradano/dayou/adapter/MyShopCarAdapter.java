/*
 * Binds cart rows with a thumbnail, name, price, quantity selector and selection toggle. A
 * quantity change calls the cart model's updateCart with the record id, the new count as text, the
 * goods id and the row position. A toggle writes the choice into the model's goods_list at that
 * position, asks the model to recompute, and then redraws the list. The model's goods_list must
 * therefore line up by index with this adapter's data.
 */
package com.bradano.dayou.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradano.dayou.R;
import com.bradano.dayou.bean.buycar.ShopCar;
import com.bradano.dayou.model.personalcenter.MyShopCarModel;
import com.bradano.dayou.utils.ImageUtil;
import com.bradano.dayou.utils.Utils;
import com.bradano.dayou.widget.ChooseButton;
import com.bradano.dayou.widget.CountSelectView;

import java.util.List;

public class MyShopCarAdapter extends CommonAdapter<ShopCar> {

    MyShopCarModel myShopCarModel;
    public MyShopCarAdapter(Context context, List<ShopCar> datas, MyShopCarModel myShopCarModel) {
        super(context,datas,R.layout.item_shop_car_listview);
        this.myShopCarModel=myShopCarModel;
    }

    @Override
    public void convert(BaseViewHolder holder, final ShopCar bean, final int position) {

        final CountSelectView countSelectView = holder.getView(R.id.countselectview);
        countSelectView.setOnTextChange(new CountSelectView.OnTextChange() {
            @Override
            public void textChange(int count, TextView tv) {
                myShopCarModel.updateCart(bean.getRec_id(), count + "",bean.getGoods_id(),position);
            }
        });

        ImageView image=holder.getView(R.id.item_img);
        ImageUtil.loadImage(bean.getGoods_thumb(),image,false,200,200);

        // The quantity arrives as a string and is parsed here, so a value that is not a whole
        // number throws NumberFormatException during binding.
        countSelectView.setStartCount(Integer.parseInt(bean.getGoods_number()));


        ChooseButton chooseButton = holder.getView(R.id.cb_select);
        chooseButton.setImg(R.mipmap.icon_select, R.mipmap.icon_no_select);
        chooseButton.setChoose(bean.isChoose());
        chooseButton.setCallClick(new ChooseButton.CallClick() {
            @Override
            public void imageClick(boolean choose) {
                Utils.Log("onChecked: "+choose);
                // The choice is written through the model's list rather than the bean.
                // notifyDataSetChanged then rebinds every row, so all toggles show the state the
                // model now holds.
                myShopCarModel.goods_list.get(position).setChoose(choose);
                myShopCarModel.chooseCheckBox();
                MyShopCarAdapter.this.notifyDataSetChanged();
            }
        });

        holder.setText(R.id.tv_title,bean.getGoods_name());
        holder.setText(R.id.tv_money,bean.getGoods_price());

    }
}
