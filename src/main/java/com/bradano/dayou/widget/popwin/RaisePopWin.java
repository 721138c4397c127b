/*
 * Shows a quantity picker for a regular goods item, with image, name, unit price and stock. The
 * count is capped at the stock number, and the total is recomputed on each change. On confirm it
 * passes the count and a type string to the hosting context and closes. The type starts as
 * TYPE_BUY and can be switched with setType before the user confirms. The constructor order
 * matters: goodsDetail is set before init() reads it, and listeners are attached after init()
 * finds the views.
 */
package com.bradano.dayou.widget.popwin;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradano.dayou.R;
import com.bradano.dayou.bean.mall.GoodsDetail;
import com.bradano.dayou.utils.ImageUtil;
import com.bradano.dayou.utils.Utils;
import com.bradano.dayou.widget.CountSelectView;

import java.math.BigDecimal;

public class RaisePopWin extends PublicPopupWindow implements View.OnClickListener {

    /**
     * The type values are opaque strings forwarded unchanged to the callback; this class never
     * branches on them.
     */
    public static final String TYPE_BUY = "1";
    public static final String TYPE_ADD_CARD = "2";
    String type = TYPE_BUY;

    GoodsDetail goodsDetail;
    CallRaisePopWin callRaisePopWin;
    TextView tv_count, tv_total_price;
    ImageView popuImg, popuDelete;
    TextView title;
    TextView tv_commit;
    CountSelectView countSelectView;

    public RaisePopWin(Context context, GoodsDetail goodsDetail) {
        super(context, R.layout.activity_raise_popu, true);
        // The context must implement this class's own CallRaisePopWin, not the group-buy one,
        // otherwise the cast throws ClassCastException.
        callRaisePopWin = (CallRaisePopWin) context;
        this.goodsDetail = goodsDetail;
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

                String shop_price = goodsDetail.getShop_price();
                String price = shop_price;
                // The "¥" sign is removed before parsing, e.g. "¥8" with count 2 gives "16" for
                // Utils.getMoney; other non-numeric text throws NumberFormatException.
                if (shop_price.contains("¥")) {
                    price = shop_price.replaceAll("¥", "");
                }
                tv_total_price.setText(Utils.getMoney(new BigDecimal(price).multiply(new BigDecimal(count)).toPlainString()));

            }
        });
    }

    private void init() {
        tv_count = view.findViewById(R.id.tv_count);
        tv_total_price = view.findViewById(R.id.tv_total_price);
        popuImg = view.findViewById(R.id.popu_img);
        title = view.findViewById(R.id.title);
        popuDelete = view.findViewById(R.id.popu_delete);
        tv_commit = view.findViewById(R.id.tv_commit);
        countSelectView = view.findViewById(R.id.countselectview);

        // Unlike the group-buy popup, the thumbnail value is passed on as-is, with no emptiness
        // check and no host prefix.
        ImageUtil.loadImage(goodsDetail.getGoods_thumb(), popuImg,
                false, 300, 300);
        title.setText(goodsDetail.getGoods_name());
        countSelectView.setStartCount(1);
        // The stock string must be an integer, or Integer.parseInt throws during construction; its
        // value becomes the upper limit of the picker.
        countSelectView.setMaxCount(Integer.parseInt(goodsDetail.getGoods_number()));
        tv_total_price.setText(goodsDetail.getShop_price());
        tv_count.setText("库存：" + goodsDetail.getGoods_number() + "件");
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.popu_delete) {
            dismiss();
        } else if (view.getId() == R.id.tv_commit) {
            String currentCount = countSelectView.getCurrentCount();
            // type is read at tap time, so a setType call made after construction but before the
            // tap is what the callback receives.
            callRaisePopWin.callRaisePopWin(currentCount, type);
            dismiss();

        }
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public static interface CallRaisePopWin {
        void callRaisePopWin(String currentCount, String type);
    }
}
