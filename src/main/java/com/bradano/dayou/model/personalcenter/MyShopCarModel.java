/*
 * Holds the shopping-cart state: goods_list, taken from the first group of the get_cart response,
 * and a MyShopCarAdapter built over it. The adapter is given this model so item actions can call
 * back in. The model deletes chosen items, single items or the whole cart, changes quantities,
 * totals the chosen items, toggles select-all and joins the chosen rec_ids for checkout. Deletes
 * end in callRefresh so the caller can reload, while a quantity change updates the list in place
 * and then reports totals through callSelectAll. Cart changes need a stored user id, and every
 * request needs a BaseActivity context for its dialog.
 */
package com.bradano.dayou.model.personalcenter;

import android.content.Context;
import android.text.TextUtils;

import com.bradano.dayou.adapter.MyShopCarAdapter;
import com.bradano.dayou.bean.buycar.MyShopList;
import com.bradano.dayou.bean.buycar.ShopCar;
import com.bradano.dayou.model.BaseModel;
import com.bradano.dayou.utils.ParseData;
import com.bradano.frame.base.BaseActivity;
import com.bradano.frame.util.HttpUtil;
import com.bradano.frame.util.SharePreFerencesUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class MyShopCarModel extends BaseModel<MyShopCarModel.CallMyShopCarModel> {

    /**
     * Replaced on each load and never null after a parsed response, because an empty cart yields
     * an empty list.
     */
    public List<ShopCar> goods_list;
    public MyShopCarAdapter myShopCarAdapter;

    public MyShopCarModel(Context context) {
        super(context);
    }


    public void getGoodsList() {
        ((BaseActivity) context).onDialogStart();
        Map<String, String> data;
        data = new TreeMap<>();
        data.put("act", "get_cart");
        data.put("user_id", SharePreFerencesUtils.readUserId());
        HttpUtil.RequestGet("http://shop-api.example/ecsapi/cart.php", data, simpleName, new HttpUtil.GetResultListner() {
            @Override
            public void Result(String result) {
                ((BaseActivity) context).onDialogEnd();
                ParseData<MyShopList> parseData = new ParseData<>(context, MyShopList.class, result);
                MyShopList myShopList = parseData.getData();
                if (myShopList != null) {

                    // Each level is checked so that get(0) cannot fail, and only the first group's
                    // goods are shown.
                    if (myShopList.getGoods_list() != null && myShopList.getGoods_list().size() > 0 && myShopList.getGoods_list().get(0).getGoods_list() != null && myShopList.getGoods_list().get(0).getGoods_list().size() > 0) {
                        goods_list = myShopList.getGoods_list().get(0).getGoods_list();
                        myShopCarAdapter = new MyShopCarAdapter(context, goods_list, MyShopCarModel.this);
                        calculation();
                        callback.callGetGoodsList(myShopCarAdapter);
                    }else{
                        // An empty list and adapter still reach the callback, so an emptied cart
                        // clears the screen and later loops see no null.
                        goods_list = new ArrayList<ShopCar>();
                        myShopCarAdapter = new MyShopCarAdapter(context, goods_list, MyShopCarModel.this);
                        callback.callGetGoodsList(myShopCarAdapter);
                    }
                }
            }
        });
    }

    /**
     * position indexes goods_list and must be in range, and the single rec_id goes through the
     * list-based delete.
     */
    public void deleteCartItem(int position) {
        List<String> rec_ids = new ArrayList<>();
        rec_ids.add(goods_list.get(position).getRec_id());
        deleteCartItem(rec_ids);
    }
    /**
     * Collects the rec_ids of every chosen item, then sends the clear action instead of listing
     * ids when everything is chosen.
     */
    public void deleteForTag() {
        if (goods_list != null && goods_list.size() > 0) {
            List<String> rec_ids = new ArrayList<>();
            for (int i = 0; i < goods_list.size(); i++) {
                boolean choose = goods_list.get(i).isChoose();
                if (choose) {
                    rec_ids.add(goods_list.get(i).getRec_id());
                }
            }
            // With 3 items all chosen this calls deleteAll, while 2 of 3 chosen sends delete_cart
            // with those two ids.
            if (rec_ids.size() == goods_list.size()) {
                deleteAll();
            } else {
                deleteCartItem(rec_ids);
            }
        }
    }

    /**
     * Joins the ids with commas and no trailing comma, for example ["5","9"] becomes "5,9".
     */
    public void deleteCartItem(List<String> rec_ids) {
        // With no stored user id nothing happens and no dialog opens.
        if (!TextUtils.isEmpty(SharePreFerencesUtils.readUserId())) {
            ((BaseActivity)context).onDialogStart();
            StringBuffer rec_id = new StringBuffer();
            for (int i = 0; i < rec_ids.size(); i++) {
                rec_id.append(rec_ids.get(i));
                if (i!= rec_ids.size()- 1) {
                    rec_id.append(",");
                }
            }
            Map<String, String> datas = new TreeMap<>();
            datas.put("act", "delete_cart");
            datas.put("user_id", SharePreFerencesUtils.readUserId());
            datas.put("rec_id", rec_id.toString());

            HttpUtil.RequestGet("http://shop-api.example/ecsapi/cart.php", datas
                    , simpleName, new HttpUtil.GetResultListner() {
                        @Override
                        public void Result(String result) {
                            ((BaseActivity)context).onDialogEnd();
                            ParseData parseData = new ParseData(context,null, result);
                            // Only code "200" triggers callRefresh, and the caller reloads the
                            // cart rather than this model editing goods_list.
                            if (parseData.getCode().equals("200")) {
                                callback.callRefresh();
                            }
                        }

                    });
        }
    }

    /**
     * The clear action empties the whole cart on the server without sending any rec_id.
     */
    public void deleteAll() {
        if (!TextUtils.isEmpty(SharePreFerencesUtils.readUserId())) {
            ((BaseActivity)context).onDialogStart();

            Map<String, String> datas = new TreeMap<>();
            datas.put("act", "clear");
            datas.put("user_id", SharePreFerencesUtils.readUserId());

            HttpUtil.RequestGet("http://shop-api.example/ecsapi/cart.php", datas
                    , simpleName, new HttpUtil.GetResultListner() {
                        @Override
                        public void Result(String result) {
                            ((BaseActivity)context).onDialogEnd();
                            ParseData parseData = new ParseData(context,null, result);
                            if (parseData.getCode().equals("200")) {
                                callback.callRefresh();
                            }
                        }

                    });

        }
    }

    /**
     * position must index the same item as rec_id, and it is final so the result handler can use
     * it.
     */
    public void updateCart(String rec_id, String number,String goods_id, final int position) {
        if (!TextUtils.isEmpty(SharePreFerencesUtils.readUserId())) {
            ((BaseActivity)context).onDialogStart();

            Map<String, String> data = new TreeMap<>();
            data.put("act", "update_group_cart");
            data.put("user_id", SharePreFerencesUtils.readUserId());
            data.put("rec_id", rec_id);
            data.put("number", number);
            data.put("goods_id", goods_id);

            HttpUtil.RequestGet("http://shop-api.example/ecsapi/cart.php", data
                    , simpleName, new HttpUtil.GetResultListner() {
                        @Override
                        public void Result(String result) {
                            ((BaseActivity)context).onDialogEnd();
                            ParseData parseData = new ParseData(context, null, result);
                            if (parseData.getCode().equals("200")) {
                                // The local quantity changes only after the server confirms, and
                                // chooseCheckBox then reports the new total and selection.
                                goods_list.get(position).setGoods_number(number);
                                myShopCarAdapter.notifyDataSetChanged();
                                chooseCheckBox();
                            }
                        }

                    });

        }

    }

    /**
     * Sums goods_number times price over chosen items after stripping "¥", for example "¥12.50"
     * with number "2" adds 25.0. goods_number must parse as an integer and the price as a double.
     * A null or empty list gives 0.
     */
    public double calculation() {
        double price = 0;
        if (goods_list != null && goods_list.size() > 0 ) {

            for (int i = 0; i < goods_list.size(); i++) {
                if (goods_list.get(i).isChoose()) {
                    String goods_price = goods_list.get(i).getGoods_price();
                    if (goods_price.contains("¥")) {
                        goods_price = goods_price.replaceAll("¥", "");
                    }
                    price = price + Integer.parseInt(goods_list.get(i).getGoods_number()) * Double.parseDouble(goods_price);
                }
            }
        }
        return price;
    }


    /**
     * Counts chosen items and reports whether all are chosen, together with the current total. An
     * empty list reports true with count 0. goods_list must not be null.
     */
    public void chooseCheckBox(){

        boolean isChooseAll = true;
        int count = 0;
        for (int i = 0; i < goods_list.size(); i++) {
            boolean isChoose = goods_list.get(i).isChoose();
            if (isChoose == false) {
                isChooseAll = false;
            } else {
                count++;
            }
        }
        callback.callSelectAll(isChooseAll,count,calculation());
    }

    /**
     * Items are joined with a trailing comma that is then cut off, so ids 3 and 7 give "3,7".
     * Nothing chosen gives "", and a null or empty list sends no callback.
     */
    public void buy(){
        String sel_cartgoods = "";
        if (goods_list != null && goods_list.size() > 0) {


            for (int i = 0; i < goods_list.size(); i++) {
                if (goods_list.get(i).isChoose()) {
                    sel_cartgoods =sel_cartgoods +  goods_list.get(i).getRec_id() + ",";
                }
            }
            // drop the trailing comma
            if (sel_cartgoods.length() > 0) {
                sel_cartgoods = sel_cartgoods.substring(0, sel_cartgoods.length() - 1);
            }
            callback.callBuy(sel_cartgoods);
        }
    }


    /**
     * Toggles the selection: if any item is unchosen, all become chosen, otherwise all are
     * cleared.
     */
    public void selectAll() {
        int count = 0;
        boolean isChooseAll =  true;
        if (myShopCarAdapter != null) {
            for (int i = 0; i < goods_list.size(); i++) {
                boolean isChoose = goods_list.get(i).isChoose();
                if (isChoose == false) {
                    isChooseAll = false;
                }
            }
        }

        // With 3 items and one unchosen, all 3 become chosen and count is 3. If all were chosen
        // they are cleared and count stays 0.
        if (myShopCarAdapter != null && isChooseAll == false) {
            for (int i = 0; i < goods_list.size(); i++) {
                goods_list.get(i).setChoose(true);
                count ++;
            }
            isChooseAll = true;
            myShopCarAdapter.notifyDataSetChanged();
        } else if (myShopCarAdapter != null && isChooseAll == true) {
            for (int j = 0; j < goods_list.size(); j++) {
                goods_list.get(j).setChoose(false);
            }
            isChooseAll = false;
            myShopCarAdapter.notifyDataSetChanged();
        }
        // Fires even with no adapter, reporting true, 0 and the current total.
        callback.callSelectAll(isChooseAll,count,calculation());
    }

    public interface CallMyShopCarModel {
        public void callGetGoodsList(MyShopCarAdapter myShopCarAdapter);
        public void callSelectAll(boolean selectAll,int count,double total_prise);
        public void callRefresh();
        public void callBuy(String sel_cartgoods);
    }
}
