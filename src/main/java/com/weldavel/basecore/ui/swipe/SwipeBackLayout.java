/*
 * Frame layout that lets the user drag its content view to the right from the left edge to leave a
 * page. Touches flow through onInterceptTouchEvent and onTouchEvent into handleTouch, which tracks
 * the edge press, decides when a drag starts, moves the content and reports progress to
 * SwipeActivityManager. On release, settle animates the content out or back and then calls the
 * delegate. init and setContentView must be called before gestures work: with no content view
 * handleTouch ignores every event, and without init the edge width and touch slop stay 0.
 */
package com.weldavel.basecore.ui.swipe;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;

import com.weldavel.basecore.util.AnimatorUtils;
import com.weldavel.basecore.views.MyFrameLayout;

/**
 * 侧滑返回布局：从左边缘向右拖动时内容跟随手指移动，并通知下层页面跟随；
 * 松手时超过阈值则移出内容并回调 onSwipeBack，否则内容归位并回调 onCancel
 */
public class SwipeBackLayout extends MyFrameLayout {
    /** 左边缘可触发侧滑的宽度（dp） */
    private static final int EDGE_SIZE = 20;
    /** 松手时移动超过内容宽度的该比例即返回 */
    private static final float SWIPE_THRESHOLD = 0.3f;

    /** 是否正在侧滑（拖动中或松手后的动画中） */
    public boolean mScrolling;

    private View mContentView;
    private OnSwipeGestureDelegate mSwipeGestureDelegate;
    private boolean mEnableGesture = true;
    /**
     * True after a down inside the edge strip while no swipe animation is running; reset on up or
     * cancel.
     */
    private boolean mEdgeTouched;
    /**
     * True once the current gesture has passed the drag threshold.
     */
    private boolean mDragging;
    /**
     * Down position, used as the origin for dx and dy.
     */
    private float mDownX, mDownY;
    private int mTouchSlop, mEdgeSize;
    /**
     * Obtained on the first touch and cleared on each down.
     */
    private VelocityTracker mVelocityTracker;

    public SwipeBackLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void init() {
        mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        // Rounds dp to pixels. At density 2.75 this gives 20 * 2.75 + 0.5 = 55.5, which becomes 55
        // px.
        mEdgeSize = (int) (EDGE_SIZE * getResources().getDisplayMetrics().density + 0.5f);
    }

    public void setContentView(View contentView) {
        mContentView = contentView;
    }

    public void setSwipeGestureDelegate(OnSwipeGestureDelegate swipeGestureDelegate) {
        mSwipeGestureDelegate = swipeGestureDelegate;
    }

    public void setEnableGesture(boolean enableGesture) {
        mEnableGesture = enableGesture;
    }

    public boolean isSwipeBacking() {
        return mScrolling;
    }

    /**
     * 布局自身开启了手势，或者页面要求开启
     */
    private boolean isGestureEnabled() {
        // A delegate can turn gestures on after setEnableGesture(false), but it cannot turn them
        // off while the layout's own flag is true.
        return mEnableGesture || (mSwipeGestureDelegate != null && mSwipeGestureDelegate.isEnableGesture());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Intercepts only once a drag has started, so taps and vertical scrolls stay with the
        // children.
        return isGestureEnabled() && handleTouch(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isGestureEnabled()) {
            return super.onTouchEvent(event);
        }
        // 在左边缘按下时，即使子View不处理也要接收后续事件
        handleTouch(event);
        // Returning true for an edge down keeps the MOVE and UP events coming here when no child
        // consumed the down.
        return mEdgeTouched || mDragging;
    }

    private boolean handleTouch(MotionEvent ev) {
        if (mContentView == null) {
            return false;
        }
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            // Each new gesture starts with fresh velocity data.
            mVelocityTracker.clear();
        }
        mVelocityTracker.addMovement(ev);
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                // An edge press is ignored while a previous swipe is still animating.
                mEdgeTouched = !mScrolling && mDownX <= mEdgeSize;
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - mDownX;
                // A drag starts only when the finger has moved right past the touch slop and more
                // horizontally than vertically. With slop 24, dx 30 and dy 10 start a drag, but dx
                // 30 and dy 40 do not.
                if (!mDragging && mEdgeTouched && dx > mTouchSlop && dx > Math.abs(ev.getY() - mDownY)) {
                    mDragging = true;
                    mScrolling = true;
                }
                if (mDragging) {
                    // Dragging back past the down point pins the content at 0 instead of moving it
                    // left.
                    float left = Math.max(0, dx);
                    AnimatorUtils.startViewAnimation(mContentView, left);
                    if (mSwipeGestureDelegate != null) {
                        mSwipeGestureDelegate.onDragging();
                    }
                    // The ratio is left divided by the layout width, and Math.max guards against a
                    // zero width. With width 1080 and left 540 it is 0.5.
                    SwipeActivityManager.notifySwipe(left / Math.max(1, getWidth()));
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    // Units of 1000 give pixels per second, and leftward velocity is clamped to 0.
                    mVelocityTracker.computeCurrentVelocity(1000);
                    int velocity = (int) Math.max(0, mVelocityTracker.getXVelocity());
                    // A cancel never completes the swipe. An up completes it when the content has
                    // moved at least 30% of the width, which is 324 px on a 1080 px layout.
                    boolean success = action == MotionEvent.ACTION_UP
                            && mContentView.getTranslationX() >= getWidth() * SWIPE_THRESHOLD;
                    settle(success, velocity);
                }
                // Cleared on every up or cancel, whether or not a drag happened, so the next
                // gesture begins idle.
                mDragging = false;
                mEdgeTouched = false;
                break;
            default:
                break;
        }
        // Once dragging, returning true from the intercept path makes this layout take the rest of
        // the gesture from its children.
        return mDragging;
    }

    /**
     * 松手后内容移出（返回）或归位，并通知下层页面
     */
    private void settle(final boolean success, int velocity) {
        // The page below is told first, so its own movement runs alongside this content's
        // animation.
        SwipeActivityManager.notifySettle(success, velocity);
        // A rightward fling makes the animation 120 ms instead of 240 ms.
        long duration = velocity > 0 ? 120 : 240;
        // Animates to the full width, off screen, on success, or back to 0 otherwise.
        AnimatorUtils.updateViewAnimation(mContentView, duration, success ? getWidth() : 0, new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // On success mScrolling stays true, so later edge presses are ignored by this
                // layout.
                if (success) {
                    if (mSwipeGestureDelegate != null) {
                        mSwipeGestureDelegate.onSwipeBack();
                    }
                } else {
                    mScrolling = false;
                    if (mSwipeGestureDelegate != null) {
                        mSwipeGestureDelegate.onCancel();
                    }
                }
            }
        });
    }

    /**
     * 侧滑手势回调，由页面实现
     */
    public interface OnSwipeGestureDelegate {
        /**
         * 页面要求开启手势（布局自身关闭手势时也生效）
         */
        boolean isEnableGesture();

        /**
         * Called after the content has slid fully out.
         */
        void onSwipeBack();

        /**
         * Called on every move event during a drag.
         */
        void onDragging();

        /**
         * Called after the content is back at 0 and mScrolling has been cleared.
         */
        void onCancel();
    }
}
