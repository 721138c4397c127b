/*
 * A purchase sheet for one promoted goods item. The constructor casts the context to
 * CallMSGoodsPopWin, so the hosting activity must implement it. init then shows the image, name
 * and stock, caps the quantity picker at the stock count, and starts the total at one unit's
 * price. Each quantity change recomputes the total as promote price times count, and commit sends
 * the count and type to the host before closing.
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

public class MSGoodsPopWin extends PublicPopupWindow implements View.OnClickListener {
    ImageView popuImg;
    TextView title, tv_total_price, tv_count, tv_commit;
    ImageView popuDelete;
    CountSelectView countSelectView;
    CallMSGoodsPopWin callMSGoodsPopWin;
    GoodsDetail goodsDetail;



    public static final String TYPE_BUY = "1";
    public static final String TYPE_ADD_CARD = "2";
    /**
     * Passed unchanged to the callback on commit; call setType with TYPE_ADD_CARD before commit to
     * switch from the default of TYPE_BUY.
     */
    String type = TYPE_BUY;


    public MSGoodsPopWin(Context context, GoodsDetail goodsDetail) {
        super(context, R.layout.activity_raise_popu, true);
        this.callMSGoodsPopWin = (CallMSGoodsPopWin) context;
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
                String promote_price = goodsDetail.getPromote_price();
                String price = promote_price;
                // The currency sign is removed so BigDecimal can parse the price; for example
                // "¥12.50" with count 3 gives "37.50" before Utils.getMoney formats it.
                if (promote_price.contains("¥"))
                    price = promote_price.replaceAll("¥", "");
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
        ImageUtil.loadImage(goodsDetail.getGoods_thumb(), popuImg, false, 300, 300);
        title.setText(goodsDetail.getGoods_name());
        countSelectView.setStartCount(1);
        // goods_number is parsed as an int; text that isn't an integer throws
        // NumberFormatException here.
        countSelectView.setMaxCount(Integer.parseInt(goodsDetail.getGoods_number()));
        // The start count is 1, so the first total is the unit price as given.
        tv_total_price.setText(Utils.getMoney((goodsDetail.getPromote_price())));
        tv_count.setText("库存：" + goodsDetail.getGoods_number() + "件");
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.popu_delete) {
            dismiss();
        } else if (v.getId() == R.id.tv_commit) {
            String count = countSelectView.getCurrentCount();
            callMSGoodsPopWin.callMSGoodsPopWin(count, type);
            dismiss();
        }

    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public interface CallMSGoodsPopWin {
        void callMSGoodsPopWin(String count, String type);
    }
}
