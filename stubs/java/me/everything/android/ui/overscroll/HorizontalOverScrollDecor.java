// 替身：代替 overscroll-decor 库（me.everything.android.ui.overscroll；仓库里只有基于 androidx 的版本，不能用于 support 的 RecyclerView）
// 中横向越界拖动的实现（自己写的小实现）。
// 挂在 RecyclerView 的 OnItemTouchListener 上：列表向左已滚不动（canScrollHorizontally(1) 为 false）时手指继续左拖，
// 进入状态 2，列表跟着平移手指位移的 1/3（位移为负）；向右已滚不动时右拖进入状态 1（位移为正）。
// 松手时先报状态 2/1 -> 3，再用动画把位移回弹到 0（期间持续报位移），最后报 3 -> 0。
package me.everything.android.ui.overscroll;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.animation.DecelerateInterpolator;

class HorizontalOverScrollDecor implements IOverScrollDecor, RecyclerView.OnItemTouchListener {

    /** 手指位移与列表位移之比 */
    private static final float DRAG_RATIO = 3f;
    /** 回弹动画时长（毫秒） */
    private static final long BOUNCE_BACK_DURATION = 300;

    private final RecyclerView mRecyclerView;
    private IOverScrollStateListener mStateListener;
    private IOverScrollUpdateListener mUpdateListener;

    private int mState = IOverScrollState.STATE_IDLE;
    private float mOffset;
    private float mLastX;

    HorizontalOverScrollDecor(RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
        // This stub listens through addOnItemTouchListener; the library sets an OnTouchListener on
        // the view instead.
        recyclerView.addOnItemTouchListener(this);
    }

    @Override
    public void setOverScrollStateListener(IOverScrollStateListener listener) {
        mStateListener = listener;
    }

    @Override
    public void setOverScrollUpdateListener(IOverScrollUpdateListener listener) {
        mUpdateListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastX = e.getRawX();
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = e.getRawX() - mLastX;
                mLastX = e.getRawX();
                if (mState != IOverScrollState.STATE_IDLE) {
                    // 回弹中，不接新的拖动
                    break;
                }
                if (dx < 0 && !rv.canScrollHorizontally(1)) {
                    startDrag(IOverScrollState.STATE_DRAG_END_SIDE, dx);
                    return true;
                }
                if (dx > 0 && !rv.canScrollHorizontally(-1)) {
                    startDrag(IOverScrollState.STATE_DRAG_START_SIDE, dx);
                    return true;
                }
                break;
        }
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                float dx = e.getRawX() - mLastX;
                mLastX = e.getRawX();
                moveBy(dx);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                bounceBack();
                break;
        }
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    private void startDrag(int state, float dx) {
        // 拖动期间不让外层（如 ScrollView）把事件拿走
        if (mRecyclerView.getParent() != null) {
            mRecyclerView.getParent().requestDisallowInterceptTouchEvent(true);
        }
        setState(state);
        mOffset = 0;
        moveBy(dx);
    }

    private void moveBy(float dx) {
        // A drag back toward the edge is also divided by 3 here, whereas the library moves those
        // backward steps at a ratio of 1.
        float offset = mOffset + dx / DRAG_RATIO;
        // 位移不越过 0：末端一侧只为负，起始一侧只为正
        if (mState == IOverScrollState.STATE_DRAG_END_SIDE) {
            offset = Math.min(offset, 0);
        } else {
            offset = Math.max(offset, 0);
        }
        applyOffset(offset);
    }

    private void bounceBack() {
        setState(IOverScrollState.STATE_BOUNCE_BACK);
        // The release speed is ignored, so the offset animates straight back to 0; the library
        // first lets the view coast on with the fling velocity.
        ValueAnimator animator = ValueAnimator.ofFloat(mOffset, 0);
        animator.setDuration(BOUNCE_BACK_DURATION);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                applyOffset((Float) animation.getAnimatedValue());
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (mOffset != 0) {
                    applyOffset(0);
                }
                setState(IOverScrollState.STATE_IDLE);
            }
        });
        animator.start();
    }

    private void applyOffset(float offset) {
        mOffset = offset;
        mRecyclerView.setTranslationX(offset);
        if (mUpdateListener != null) {
            mUpdateListener.onOverScrollUpdate(this, mState, offset);
        }
    }

    private void setState(int state) {
        int oldState = mState;
        mState = state;
        if (mStateListener != null) {
            mStateListener.onOverScrollStateChange(this, oldState, state);
        }
    }
}
