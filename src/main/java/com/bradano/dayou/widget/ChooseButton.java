/*
 * An image toggle that shows one of two drawable resources and switches between them on each
 * click, then reports the new state to an optional CallClick. setImg must run first to give both
 * resource ids; until then both ids are 0. setClick(false) freezes the state, but clicks are still
 * reported with the unchanged value.
 */
package com.bradano.dayou.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

public class ChooseButton extends ImageView implements View.OnClickListener {
    private int defaultImage;//默认按钮图片
    private int chooseImage;//选中图片

    private boolean isClick = true;//默认为允许点击

    private boolean isChoose;
    private CallClick callClick;

    public ChooseButton(Context context) {
        super(context);
    }

    public ChooseButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImg(int chooseImage, int defaultImage) {
        this.chooseImage = chooseImage;
        this.defaultImage = defaultImage;
        setImageResource(defaultImage);
    }

    public boolean getIsChoose() {
        return isChoose;
    }

    public void setCallClick(CallClick callClick) {
        this.callClick = callClick;
        // Passing null is enough, because the override below ignores its argument and registers
        // this view as its own listener.
        setOnClickListener(null);
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        // The argument is ignored, so a listener set from outside can never replace onClick;
        // clicks always reach CallClick through this view.
        super.setOnClickListener(this);
    }

    /**
     * Sets the state and image without calling CallClick.
     */
    public void setChoose(boolean choose) {
        isChoose = choose;
        if (choose) {
            setImageResource(chooseImage);
        } else {
            setImageResource(defaultImage);
        }

    }


    @Override
    public void onClick(View v) {
        // When clicking is disabled, the state and image stay as they are, but the callback below
        // still fires with the current value.
        if(isClick){
            isChoose = !isChoose;
            if (isChoose) {
                setImageResource(chooseImage);
            } else {
                setImageResource(defaultImage);
            }
        }

        if (callClick != null) {
            callClick.imageClick(isChoose);
        }
    }



    public interface CallClick {
        public void imageClick(boolean choose);
    }

    public boolean isClick() {
        return isClick;
    }

    public void setClick(boolean click) {
        isClick = click;
    }

    /**
     *
     * @param choose true为选中图片，false为默认图片
     */
    private void setType(boolean choose) {
        if(choose){
            setImageResource(chooseImage);
        }else{
            setImageResource(defaultImage);
        }
    }
}
