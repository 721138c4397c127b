/*
 * A popup with three clickable rows whose taps all go to onClick; only a tap on relative4 closes
 * it.
 */
package com.bradano.dayou.widget.popwin;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.bradano.dayou.R;

public class PersonIofoPopu extends PublicPopupWindow implements View.OnClickListener {
    RelativeLayout relative2, relative3, relative4;

    public PersonIofoPopu(Context context) {
        super(context, R.layout.activity_person_iofo_popu, true);
        initView();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.relative2) {

        } else if (v.getId() == R.id.relative3) {

        } else if (v.getId() == R.id.relative4) {
            dismiss();
        }

    }

    /**
     * Every row uses this popup as its listener, so onClick tells them apart by view id.
     */
    private void initView() {
        relative2 = view.findViewById(R.id.relative2);
        relative2.setOnClickListener(this);
        relative3 = view.findViewById(R.id.relative3);
        relative3.setOnClickListener(this);
        relative4 = view.findViewById(R.id.relative4);
        relative4.setOnClickListener(this);
    }
}
