/*
 * Shows a quantity picker for one group-buy item, with its image, name and unit price. It
 * recomputes the total each time the count changes, and on confirm passes the chosen count to the
 * hosting context and closes. The constructor stores group_buy before init() because init() reads
 * it. setListener() runs after init() because it needs the views that init() looks up.
 */
package com.bradano.dayou.widget.popwin;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradano.dayou.R;
import com.bradano.dayou.bean.raise.RaiseGoodsDetail;
import com.bradano.dayou.utils.ImageUtil;
import com.bradano.dayou.utils.Utils;
import com.bradano.dayou.widget.CountSelectView;

import java.math.BigDecimal;

public class RaiseGoodsPopWin extends PublicPopupWindow implements View.OnClickListener {
    RaiseGoodsDetail.GroupBuyBean group_buy;
    CallRaisePopWin callRaisePopWin;
    TextView tv_count, tv_total_price;
    ImageView popuImg, popuDelete;
    TextView title;
    TextView tv_commit;
    CountSelectView countSelectView;

    public RaiseGoodsPopWin(Context context,RaiseGoodsDetail.GroupBuyBean group_buy) {
        super(context, R.layout.activity_raise_popu, true);
        this.group_buy = group_buy;
        // The context must implement CallRaisePopWin, otherwise this cast throws
        // ClassCastException while the popup is being built.
        callRaisePopWin = (CallRaisePopWin) context;
        init();
        setListener();

    }

    private void setListener() {
        popuDelete.setOnClickListener(this);
        tv_commit.setOnClickListener(this);
        countSelectView.setAdd(true);
        countSelectView.setOnTextChange(new CountSelectView.OnTextChange() {
            @Override
            public void textChange(int count, TextView tv) {

                // The "¥" sign is stripped before parsing, e.g. "¥12.50" with count 3 gives 12.50
                // × 3 = 37.50, passed as "37.50" to Utils.getMoney; any other non-numeric text
                // makes BigDecimal throw NumberFormatException.
                String shop_price = group_buy.getFormated_trans_price();
                String price = shop_price;
                if (shop_price.contains("¥")) {
                    price = shop_price.replaceAll("¥", "");
                }
                tv_total_price.setText(Utils.getMoney(new BigDecimal(price).multiply(new BigDecimal(count)).toPlainString()));

            }
        });
    }

    private void init() {
        tv_count = view.findViewById(R.id.tv_count);
        // No stock figure is shown for group-buy items, so the count label is hidden.
        tv_count.setVisibility(View.GONE);
        tv_total_price = view.findViewById(R.id.tv_total_price);
        popuImg = view.findViewById(R.id.popu_img);
        title = view.findViewById(R.id.title);
        popuDelete = view.findViewById(R.id.popu_delete);
        tv_commit = view.findViewById(R.id.tv_commit);
        countSelectView = view.findViewById(R.id.countselectview);

        // A thumbnail is loaded only when the item has one; its path is appended to a fixed host
        // prefix.
        if (!TextUtils.isEmpty(group_buy.getGoods_thumb())) {
            ImageUtil.loadImage("http://shop.example/" + group_buy.getGoods_thumb(), popuImg,
                    false, 300, 300);
        }
        title.setText(group_buy.getAct_name());
        // The start state is count 1, and the total shows the formatted price unchanged, currency
        // sign included, until the first count change.
        countSelectView.setStartCount(1);
        tv_total_price.setText(group_buy.getFormated_trans_price());
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.popu_delete) {
            dismiss();
        } else if (view.getId() == R.id.tv_commit) {
            String currentCount = countSelectView.getCurrentCount();
            // The count goes out as the string the picker returns, with no parsing here.
            callRaisePopWin.callRaisePopWin(currentCount);
            dismiss();

        }
    }

    /**
     * Implemented by the context passed to the constructor and called once per confirm tap.
     */
    public static interface CallRaisePopWin {
        void callRaisePopWin(String currentCount);
    }
}
