/*
 * Keeps a row of radio buttons, a ViewPager and a sliding underline image in step. Checking a
 * button moves the pager to the same index. Page events then recolor and check the matching button
 * and slide the underline beneath it. The constructor registers this object as listener on both
 * widgets and sizes the underline once. So the group's child count should match the page count,
 * every child must be a RadioButton, and the underline's parent must be a LinearLayout.
 */
package com.bradano.frame.util;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.bradano.frame.R;

public class FragmentTabTextUtils implements RadioGroup.OnCheckedChangeListener, ViewPager.OnPageChangeListener {

    private Activity activity;
    private ViewPager viewPager;
    private RadioGroup rgs;

    private ImageView underLine;
    /**
     * Width of one tab slot in pixels: the screen width shared equally among the buttons.
     */
    private int underLineWidth;
    /**
     * Last page reported by onPageSelected; onPageScrolled uses it to choose a branch.
     */
    private int mCurrentPageIndex;
    /**
     * Optional; onPageSelected calls its onCheckedChanged with the page position.
     */
    private OnRadioBtnCheckedChangedListener onRadioBtnCheckedChangedListener;



    public FragmentTabTextUtils(Activity activity, ViewPager viewPager, RadioGroup rgs, ImageView underLine) {
        this.activity = activity;
        this.rgs = rgs;
        this.viewPager = viewPager;
        this.underLine = underLine;
        this.viewPager.setOnPageChangeListener(this);
        this.rgs.setOnCheckedChangeListener(this);
        initTabLine();
    }

    /**
     * E.g. a 1080 px screen with 4 buttons gives 270 px slots. The line is 250 px wide with 10 px
     * side margins, so it sits centered in the first slot. The group needs at least one child, or
     * the division throws.
     */
    private void initTabLine() {
        Display display = activity.getWindow().getWindowManager()
                .getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        underLineWidth = outMetrics.widthPixels / rgs.getChildCount();
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) underLine
                .getLayoutParams();
        lp.width = underLineWidth - 20;
        lp.setMargins(10,0,10,0);
        underLine.setLayoutParams(lp);
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        // Turns the checked id back into its child position and uses that position as the page
        // index.
        for (int i = 0; i < rgs.getChildCount(); i++) {
            RadioButton radioButton = (RadioButton) rgs.getChildAt(i);
            if (radioButton.getId() == checkedId) {
                viewPager.setCurrentItem(i);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Every branch works out to (position + positionOffset) * slot width + 10. The branch for page
     * 5 cancels its 5 slots against the -5. E.g. with 270 px slots, position 1 and offset 0.5, the
     * result is 270 + 135 + 10 = 415 px. The line therefore follows the finger in either
     * direction.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset,
                               int positionOffsetPx) {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) underLine
                .getLayoutParams();
        if (mCurrentPageIndex == 0 && position == 0) {// 0->1
            lp.leftMargin = (int) (positionOffset * underLineWidth + mCurrentPageIndex
                    * underLineWidth)+10;
        } else if (mCurrentPageIndex == 1 && position == 1) { // 1->2
            lp.leftMargin = (int) (mCurrentPageIndex * underLineWidth + positionOffset
                    * underLineWidth)+10;
        } else if (mCurrentPageIndex == 2 && position == 2) { // 2->3
            lp.leftMargin = (int) (mCurrentPageIndex * underLineWidth + positionOffset
                    * underLineWidth)+10;
        } else if (mCurrentPageIndex == 3 && position == 3) { // 3->4
            lp.leftMargin = (int) (mCurrentPageIndex * underLineWidth + positionOffset
                    * underLineWidth)+10;
        } else if (mCurrentPageIndex == 4 && position == 4) { // 4->5
            lp.leftMargin = (int) (mCurrentPageIndex * underLineWidth + positionOffset
                    * underLineWidth)+10;
        }else if (mCurrentPageIndex == 5 && position == 0) {
            lp.leftMargin = (int) (mCurrentPageIndex * underLineWidth + (positionOffset - 5)
                    * underLineWidth)+10;
        } else { // 向前滑动，或第 6 页之后
            lp.leftMargin = (int) ((position + positionOffset) * underLineWidth)+10;
        }
        underLine.setLayoutParams(lp);
    }

    @Override
    public void onPageSelected(int position) {
        for (int i = 0; i < rgs.getChildCount(); i++) {
            RadioButton radioButton = (RadioButton) rgs.getChildAt(i);
            if (position == i) {
                radioButton.setTextColor(activity.getResources().getColor(
                        R.color.Orange));
                radioButton.setChecked(true);
                if (onRadioBtnCheckedChangedListener != null)
                    onRadioBtnCheckedChangedListener
                            .onCheckedChanged(position);
            } else {
                radioButton.setTextColor(activity.getResources().getColor(
                        R.color.black));
                radioButton.setChecked(false);
                radioButton.setGravity(Gravity.CENTER);
            }
        }
        mCurrentPageIndex = position;
    }

    /**
     * 事件回调
     *
     */
    public interface OnRadioBtnCheckedChangedListener {
        /**
         * Receives the selected page position from onPageSelected.
         */
        public void onCheckedChanged(int checkedId);
        public void onPagerSelect(int index);
    }

    /**
     * Replaces any earlier listener; null stops the callbacks.
     */
    public void setRadioBtnCheckedChangedListener(
            OnRadioBtnCheckedChangedListener onRadioBtnCheckedChangedListener) {
        this.onRadioBtnCheckedChangedListener = onRadioBtnCheckedChangedListener;
    }

}
