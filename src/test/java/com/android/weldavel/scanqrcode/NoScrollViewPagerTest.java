/*
 * Checks that NoScrollViewPager ignores a finger drag until setScroll(true) is called, and then
 * pages on the same drag. A two-page adapter of plain Views is placed in a bare activity. The
 * pager is measured and laid out by hand at 320x400 px, and a synthetic right-to-left swipe is
 * dispatched before and after scrolling is enabled.
 */
package com.android.weldavel.scanqrcode;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NoScrollViewPagerTest {

    /**
     * A finger drag from right to left across the pager.
     */
    private static void drag(View pager) {
        long down = SystemClock.uptimeMillis();
        pager.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 300, 200, 0));
        for (int i = 1; i <= 10; i++) {
            // Ten moves, 10 ms and 28 px apart, carry the finger from x=300 to x=20: a 280 px
            // leftward drag over 100 ms, covering most of the pager's 320 px width.
            pager.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 10, MotionEvent.ACTION_MOVE, 300 - i * 28, 200, 0));
        }
        pager.dispatchTouchEvent(MotionEvent.obtain(down, down + 110, MotionEvent.ACTION_UP, 20, 200, 0));
    }

    @Test
    public void dragPagesOnlyAfterSetScroll() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        NoScrollViewPager pager = new NoScrollViewPager(activity);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return 2;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                View page = new View(container.getContext());
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }
        });
        activity.setContentView(pager);
        pager.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        // Measure and layout are done by hand so that the pager has a real 320 px page size before
        // the first touch arrives.
        pager.layout(0, 0, 320, 400);

        drag(pager);
        // Scrolling starts off, so the drag leaves page 0 showing.
        assertEquals(0, pager.getCurrentItem());

        pager.setScroll(true);
        drag(pager);
        assertEquals(1, pager.getCurrentItem());
    }
}
