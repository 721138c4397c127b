/*
 * Binds order rows: the first goods item's thumbnail and name, the goods count, the total, the
 * order number, the date part of the order time and a status text. It also sets up two action
 * buttons from the order's app status code. Codes 301 and 302 show the cancel link and a pay
 * label, 303 and 304 show the cancel link and a confirm-receipt label, 305 and 307 show a
 * completed label, and 306 a cancelled label; the last two cases hide the cancel link. The work
 * behind each action is done by the order model.
 */
package com.bradano.dayou.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bradano.dayou.R;
import com.bradano.dayou.bean.personalcenter.OrderList;
import com.bradano.dayou.model.personalcenter.OrderModel;
import com.bradano.dayou.utils.ImageUtil;
import com.bradano.dayou.widget.DialogTips;

import java.util.List;

public class OrderAdapter extends CommonAdapter<OrderList.OrdersBean> {

    OrderModel orderModel;

    public OrderAdapter(Context context, List<OrderList.OrdersBean> data, OrderModel orderModel) {
        super(context,data,R.layout.item_order_listview);
        this.orderModel=orderModel;

    }
    @Override
    public void convert(BaseViewHolder holder, final OrderList.OrdersBean bean, int position) {
        ImageView iv_goods=holder.getView(R.id.item_img);
        // Only the first goods item is previewed, so the goods list must hold at least one entry
        // or get(0) throws.
        ImageUtil.loadImage("http://mall.example/"+bean.getGoods_list().get(0).getGoods_thumb(),iv_goods,false);

        holder.setText(R.id.item_title,bean.getGoods_list().get(0).getGoods_name());
        holder.setText(R.id.tv_number,"共"+bean.getGoods_list().size()+"件商品");
        holder.setText(R.id.item_money,bean.getTotal_fee());
        holder.setText(R.id.order_number,"订单号："+bean.getOrder_sn());
        // Keeps only the text before the first space, so a date-and-time string shows just its
        // date part.
        holder.setText(R.id.date, bean.getOrder_time().split(" ")[0]);
        holder.setText(R.id.wait_pay,bean.getApp_data().getApp_status());



        // A code outside 301 to 307 changes neither the label nor the cancel visibility, so a
        // recycled row keeps the button state of the order it showed before.
        if (bean.getApp_data().getApp_num().equals("301")||bean.getApp_data().getApp_num().equals("302")){
            holder.getView(R.id.tv_cancel).setVisibility(View.VISIBLE);
            holder.setText(R.id.item_pay,"付款");
        }else if (bean.getApp_data().getApp_num().equals("303")||bean.getApp_data().getApp_num().equals("304")){
            holder.getView(R.id.tv_cancel).setVisibility(View.VISIBLE);
            holder.setText(R.id.item_pay,"确认收货");
        }else if (bean.getApp_data().getApp_num().equals("305")||bean.getApp_data().getApp_num().equals("307")){
            holder.setText(R.id.item_pay,"已完成");
            holder.getView(R.id.tv_cancel).setVisibility(View.GONE);
        }else if (bean.getApp_data().getApp_num().equals("306")){
            holder.setText(R.id.item_pay,"已取消");
            holder.getView(R.id.tv_cancel).setVisibility(View.GONE);
        }


       //删除/取消订单，待支付和待收货显示取消
       holder.getView(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               new DialogTips( mContext, "提示","是否删除该订单",new DialogTips.OnClickYes() {
                   @Override
                   public void onClickYes() {
                       // For 303/304 the link shows the logistics instead of cancelling.
                       if (bean.getApp_data().getApp_num().equals("303")||bean.getApp_data().getApp_num().equals("304")){
                           orderModel.checkShip(bean);
                       }else {
                           orderModel.cancelOrder(bean.getOrder_id());
                       }
                   }
               },null);
           }
       });



       //待收货时确认收货
       holder.getView(R.id.item_pay).setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {

               // Only codes 303 and 304 reach the model here, where they confirm receipt for the
               // order id.
               if (bean.getApp_data().getApp_num().equals("303")||bean.getApp_data().getApp_num().equals("304")){
                   orderModel.enterOrder(bean.getOrder_id());
               }else if (bean.getApp_data().getApp_num().equals("301")){
               }else if (bean.getApp_data().getApp_num().equals("302")){
               }

           }
       });




    }
}
