/*
 * ViewPager whose swiping can be turned on and off with setScroll(); isScroll starts false, so
 * swiping is off until setScroll(true) is called.
 */
package com.android.weldavel.scanqrcode;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * 不可左右滑动的ViewPager
 */

public class NoScrollViewPager extends ViewPager {
    private boolean isScroll;

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoScrollViewPager(Context context) {
        super(context);
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (isScroll) {
            // Returning false when scrolling is off leaves touches to the child pages instead of
            // letting the pager take them for a swipe.
            return super.onInterceptTouchEvent(ev);
        } else {//不能滚动
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (isScroll) {
            return super.onTouchEvent(ev);
        } else {//不能滚动
            // Returning true consumes the event, so the pager neither scrolls nor passes the touch
            // on to a parent.
            return true;
        }
    }

    public void setScroll(boolean isScroll) {
        this.isScroll = isScroll;
    }
}
