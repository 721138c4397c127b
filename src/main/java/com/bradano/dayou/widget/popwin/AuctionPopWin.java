/*
 * A popup for entering a bid on its own twelve-key keypad. The constructor inflates the layout,
 * binds the views and builds the key labels in init, then wires the listeners. setStarData then
 * fills both price fields, sets isFirst and stores the second price as suggest_price, the lowest
 * price tv_buy accepts. Key taps and the delete icon edit tv_price2 only while isFirst is true.
 * tv_buy compares the typed price with suggest_price before handing it to CallAuctionWin.
 */
package com.bradano.dayou.widget.popwin;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradano.dayou.R;
import com.bradano.dayou.adapter.KeyBoardAdapter;
import com.bradano.dayou.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class AuctionPopWin extends PublicPopupWindow {
    ImageView iv_pop_delete, iv_delete;
    TextView tv_article, tv_price1, tv_price2, tv_buy;
    GridView gridview;
    CallAuctionWin callAuctionWin;
    /**
     * Gates all editing of tv_price2; while false, key taps and the delete icon are ignored.
     */
    boolean isFirst;
    /**
     * Set only by setStarData, and parsed on every buy tap, so setStarData has to run before the
     * user can press tv_buy.
     */
    String suggest_price;

    public AuctionPopWin(Context context, CallAuctionWin callAuctionWin) {
        super(context, R.layout.activity_popu, true);
        this.callAuctionWin = callAuctionWin;
        init();
        setListener();
    }

    private void setListener() {

        iv_pop_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });


        iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isFirst) {
                    // Clears the whole entry, while key 11 removes only the last character.
                    tv_price2.setText("");
                }
            }
        });


        tv_buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String price = tv_price2.getText().toString().trim();
                // An empty price or one below suggest_price only shows a toast. An equal or higher
                // price goes to the callback and closes the window. With no callback, the window
                // stays open.
                if (TextUtils.isEmpty(price) || Double.parseDouble(price) < Double.parseDouble(suggest_price)) {
                    Utils.showToast(context, context.getResources().getString(R.string.price_less));
                } else {
                    if (callAuctionWin != null) {
                        callAuctionWin.callAuction(price);
                        dismiss();
                    }
                }
            }
        });


        tv_article.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callAuctionWin.callArticle();
            }
        });


        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (isFirst) {
                    // Positions 0 to 8 append the digit position + 1; for example, tapping
                    // position 4 with "12" shown gives "125".
                    switch (position) {
                        case 0:
                        case 1:
                        case 2:
                        case 3:
                        case 4:
                        case 5:
                        case 6:
                        case 7:
                        case 8:
                            tv_price2.setText(tv_price2.getText().toString().trim() + (position + 1));
                            break;
                        // Position 9 appends "00" and position 10 appends "0", both only after a
                        // digit is already entered, so a price never starts with zero; "5" becomes
                        // "500".
                        case 9:
                            if (!TextUtils.isEmpty(tv_price2.getText().toString().trim()))
                                tv_price2.setText(tv_price2.getText().toString().trim() + "00");
                            break;
                        case 10:
                            if (!TextUtils.isEmpty(tv_price2.getText().toString().trim()))
                                tv_price2.setText(tv_price2.getText().toString().trim() + "0");
                            break;
                        case 11:
                            // Removes the last character; on an empty entry nothing changes.
                            String price = tv_price2.getText().toString().trim();
                            if (!TextUtils.isEmpty(price) && price.length() > 0)
                                tv_price2.setText(price.substring(0, price.length() - 1));

                            break;
                    }
                }

            }
        });
    }


    /**
     * Both text views get their values here, and price2 also becomes the minimum bid for tv_buy.
     */
    public void setStarData(String price1, String price2, boolean isFirst) {
        tv_price1.setText(price1);
        tv_price2.setText(price2);
        this.isFirst = isFirst;
        this.suggest_price = price2;
    }


    private void init() {
        tv_article = view.findViewById(R.id.tv_article);
        tv_price1 = view.findViewById(R.id.tv_price1);
        tv_price2 = view.findViewById(R.id.tv_price2);
        gridview = view.findViewById(R.id.gridview);
        iv_delete = view.findViewById(R.id.iv_delete);
        iv_pop_delete = view.findViewById(R.id.iv_pop_delete);
        tv_buy = view.findViewById(R.id.tv_buy);
        List<String> data = new ArrayList<>();
        // Builds the twelve labels in grid order from consecutive char codes starting at j;
        // positions 6 and 8 take four codes, the rest take three, and j moves past the codes used.
        // onItemClick relies on this order.
        int j = 62;
        for (int i = 0; i < 12; i++) {
            if (i != 6 && i != 8) {
                char[] chars = new char[]{(char) (j), (char) (j + 1), (char) (j + 2)};
                data.add(new String(chars));
                j += 3;
            } else {
                char[] chars = new char[]{(char) (j), (char) (j + 1), (char) (j + 2), (char) (j + 3)};
                data.add(new String(chars));
                j += 4;
            }
        }
        gridview.setAdapter(new KeyBoardAdapter(context, data));
    }


    /**
     * callAuction gets the accepted price text; callArticle fires on a tv_article tap.
     */
    public interface CallAuctionWin {
        void callAuction(String price);

        void callArticle();

    }
}
