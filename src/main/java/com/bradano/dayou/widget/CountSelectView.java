/*
 * A quantity stepper: a TextView holds an integer, with add and subtract images that are limited
 * by a minimum and a maximum. Each click parses the current text and checks the bound. If isAdd is
 * true, it then writes the new value and reports it. If isAdd is false, it leaves the text
 * unchanged and only reports the proposed value to OnTextChange, so the listener decides whether
 * to apply it through the passed TextView or setStartCount. The text must always hold a parseable
 * integer, because every click parses it.
 */
package com.bradano.dayou.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bradano.dayou.R;

public class CountSelectView extends RelativeLayout implements View.OnClickListener {


    private TextView tv_count;
    private ImageView iv_add;
    private ImageView iv_less;
    /**
     * Upper bound: add works only while count < maxCount, so with a max of 5 the count can step
     * from 4 to 5 but no further. The default means no practical limit.
     */
    private int maxCount=Integer.MAX_VALUE;
    private Context context;
    private OnTextChange onTextChange;
    private boolean isAdd=false;
    public CountSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context=context;
        LayoutInflater.from(context).inflate( R.layout.view_select_count, this);
        initView();
    }
    /**
     * Lower bound, default 1: subtract works only while count > minCount, so with 1 shown the
     * subtract button does nothing.
     */
    private int minCount=1;
    private void initView() {
        tv_count = findViewById(R.id.tv_count);
        iv_add = findViewById(R.id.iv_add);
        iv_less = findViewById(R.id.iv_less);
        iv_add.setOnClickListener(this);
        iv_less.setOnClickListener(this);
    }


    /**
     * 获取最小值
     * @return
     */
    public int getMinCount() {
        return minCount;
    }

    /**
     * 设置最小值
     * @param minCount
     */
    public void setMinCount(int minCount) {
        this.minCount = minCount;
    }

    @Override
    public void onClick(View v) {
            switch (v.getId()){
                case R.id.iv_less:
                    // Example with min 1 and text "3": if isAdd is true, the text becomes 2 and 2
                    // is reported; if isAdd is false, the text stays 3 and 2 is reported.
                    if(Integer.parseInt(tv_count.getText().toString().trim())>minCount)
                    {
                        if(isAdd)
                        {
                            tv_count.setText(""+(Integer.parseInt(tv_count.getText().toString().trim()) - 1));
                            if(onTextChange!=null)
                                onTextChange.textChange(Integer.parseInt(tv_count.getText().toString()),tv_count);
                        }
                        else
                        {
                            // Reports the proposed count without touching the text; if the
                            // listener never applies it, repeated clicks keep proposing the same
                            // value.
                            if(onTextChange!=null)
                                onTextChange.textChange(Integer.parseInt(tv_count.getText().toString()) - 1,tv_count );
                        }

                    }
                    break;
                case R.id.iv_add:
                    if(Integer.parseInt(tv_count.getText().toString().trim())<maxCount)
                    {
                        if(isAdd)
                        {
                            tv_count.setText(""+(Integer.parseInt(tv_count.getText().toString().trim()) + 1));
                            if(onTextChange!=null)
                                onTextChange.textChange(Integer.parseInt(tv_count.getText().toString()),tv_count);
                        }
                        else
                        {
                            // Same pattern as subtract: the text stays as it is and only current +
                            // 1 is reported.
                            if(onTextChange!=null)
                                onTextChange.textChange(Integer.parseInt(tv_count.getText().toString()) +1,tv_count );
                        }

                    }
                    break;
            }
    }

    /**
     * 设置初始值
     * @param count
     */
    public void setStartCount(int count)
    {
        // Bounds are not checked here, so a start value outside min..max is shown as given.
        tv_count.setText(""+count);
    }
    /**
     * 设置最大值
     * @param max
     */
    public void setMaxCount(int max)
    {
        this.maxCount=max;
    }

    /**
     * 获取当前值
     * @return
     */
    public String getCurrentCount()
    {
        // Returned as the trimmed text string, not as an int.
        return tv_count.getText().toString().trim();
    }

    public interface OnTextChange
    {
        void textChange(int count,TextView textView);
    }
    public void setOnTextChange(OnTextChange onTextChange)
    {
        this.onTextChange=onTextChange;
    }
    /**
     * 点击增加或减少时是否直接改变自身显示的数值
     */
    public boolean isAdd() {
        return isAdd;
    }

    public void setAdd(boolean add) {
        isAdd = add;
    }
}
