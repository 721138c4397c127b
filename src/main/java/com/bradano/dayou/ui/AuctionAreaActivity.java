/*
 * Opens an empty screen with the auction area layout and does nothing on init or loadData.
 */
package com.bradano.dayou.ui;

import android.os.Bundle;

import com.bradano.dayou.R;
import com.bradano.frame.base.BaseActivity;

public class AuctionAreaActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auction_area);
    }

    @Override
    public void init() {

    }

    @Override
    public void loadData() {

    }
}
