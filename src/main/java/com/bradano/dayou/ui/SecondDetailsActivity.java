/*
 * Shows a fixed detail screen whose grid is filled with three empty entries through SecondAdapter.
 * Tapping any grid cell opens another instance of this same screen. The buy button opens
 * FillOrderActivity, the cart button opens MyShopCarActivity, and back closes the screen. Nothing
 * is loaded from a model.
 */
package com.bradano.dayou.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradano.dayou.R;
import com.bradano.dayou.adapter.SecondAdapter;
import com.bradano.frame.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.annotation.view.ViewInject;

public class SecondDetailsActivity extends BaseActivity {

    @ViewInject(click = "onclick", id = R.id.shopping)
    TextView shopping;
    @ViewInject(id = R.id.gridview)
    GridView gridview;
    @ViewInject(click = "onclick", id = R.id.shop_car)
    TextView shop_car;

    @ViewInject(click = "onclick", id = R.id.back)
    ImageView back;
    @ViewInject(click = "onclick", id = R.id.share)
    ImageView share;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_second_detail);
        init();
    }

    public void onclick(View view) {
        // One intent variable serves every case that starts a new screen.
        Intent intent = null;
        switch (view.getId()){
            case R.id.shopping:
                intent = new Intent(this,FillOrderActivity.class);
                startActivity(intent);
                break;
            case R.id.back:
                finish();
                break;
            case R.id.shop_car:
                intent = new Intent(this,MyShopCarActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void init() {
        // Three empty strings give the grid exactly three cells; what each cell shows is left to
        // SecondAdapter.
        List<String> list = new ArrayList<>();
        for(int i=0;i<3;i++){
            list.add("");
        }
        gridview.setAdapter(new SecondAdapter(SecondDetailsActivity.this,list));
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Each tap starts a new copy of this activity on top of the stack, and back
                // removes one copy at a time.
                Intent intent = new Intent(SecondDetailsActivity.this,SecondDetailsActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    public void loadData() {

    }

}
