/*
 * Robolectric tests for the edge-swipe-back gesture and screen transition animations. Each test
 * starts a paused screen below and a resumed screen on top. Touches go to the top window's decor
 * view. The tests then check three things: the top content follows the finger, the screen below
 * moves by a smaller offset, and the callbacks fire in the recorded order. The last two tests
 * check which pending transition animations a start or finish leaves. The enter animation comes
 * from the target's annotation on start and the exit animation from the screen's own annotation on
 * finish.
 */
package com.weldavel.basecore.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.weldavel.basecore.R;
import com.weldavel.basecore.ui.ActivityTransition;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SwipeBackTest {

    /** 应用的页面：设置内容后调用 onActivityCreate() 开启侧滑返回 */
    public static class Screen extends BaseActivity {
        /**
         * Callback names in call order, read after a gesture; each entry is added after the super
         * call except "back", which is added before it.
         */
        final List<String> calls = new ArrayList<>();

        @Override
        protected int getLayoutId() {
            return R.layout.base_dialog_title;
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(getLayoutId());
            onActivityCreate();
        }

        @Override
        public void onDragging() {
            super.onDragging();
            calls.add("drag");
        }

        @Override
        public void onSwipeBack() {
            // Recorded before super, which may finish the screen, so "back" is in the list
            // whatever super does.
            calls.add("back");
            super.onSwipeBack();
        }

        @Override
        public void onCancel() {
            super.onCancel();
            calls.add("cancel");
        }

        @Override
        public void notifySettle(boolean success, int velocity) {
            super.notifySettle(success, velocity);
            calls.add("settle " + success);
        }

        /** 跟随手指移动的内容 */
        View content() {
            // The tests read this view's translationX as the finger offset: down at 5 and move to
            // 165 gives 160.
            return mSwipeBackLayout.getChildAt(0);
        }

        /** 下层页面跟随移动的视图 */
        View followed() {
            return ((android.view.ViewGroup) getWindow().getDecorView()).getChildAt(0);
        }
    }

    /**
     * With value 2, starting this screen leaves slide_right_in/slide_left_out and finishing it
     * leaves slide_left_in/slide_right_out, as the last two tests check.
     */
    @ActivityTransition(2)
    public static class WindowAnimScreen extends Screen {
    }

    /**
     * With value 4, both start and finish leave anim_not_change for enter and exit.
     */
    @ActivityTransition(4)
    public static class StillScreen extends Screen {
    }

    private Screen below;
    private ActivityController<Screen> topController;
    private Screen top;
    /**
     * Shared by every event of one gesture; set only on ACTION_DOWN.
     */
    private long downTime;

    @Before
    public void setUp() {
        // Paused after setup, like a screen covered by the one on top; only its followed view and
        // its settle callback are checked.
        below = Robolectric.buildActivity(Screen.class).setup().pause().get();
        topController = Robolectric.buildActivity(Screen.class).setup();
        top = topController.get();
    }

    /**
     * Every event is at y = 100; only x varies between steps.
     */
    private void touch(int action, float x) {
        if (action == MotionEvent.ACTION_DOWN) {
            downTime = SystemClock.uptimeMillis();
        }
        // Advances the main looper clock 20 ms before each event, so successive events carry
        // later, distinct event times.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x, 100, 0);
        top.getWindow().getDecorView().dispatchTouchEvent(event);
        // Returns the event to the MotionEvent pool once it has been dispatched.
        event.recycle();
    }

    private void pressBack() {
        top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    private static void settle() {
        // One second of looper time lets release and settle animations run to their end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void dragPastThresholdFinishesAndScreenBelowFollows() {
        float width = below.followed().getWidth();
        touch(MotionEvent.ACTION_DOWN, 5);
        touch(MotionEvent.ACTION_MOVE, 50);
        // The move to 50 starts the drag; the move to 165 gives 165 − 5 = 160. For a width of 320
        // the screen below is then at −320/4 × (1 − 160/320) = −40.
        touch(MotionEvent.ACTION_MOVE, 165);

        assertEquals(160f, top.content().getTranslationX(), 0.01f);
        assertEquals(-width / 4 * (1 - 160 / width), below.followed().getTranslationX(), 0.01f);
        pressBack();
        assertFalse("back key ignored while swiping", top.isFinishing());

        touch(MotionEvent.ACTION_UP, 165);
        settle();
        assertTrue(top.isFinishing());
        // One "drag" per move event, then "back" after release; the screen below receives its own
        // settle callback with success true and returns to 0.
        assertEquals(Arrays.asList("drag", "drag", "back"), top.calls);
        assertEquals(Arrays.asList("settle true"), below.calls);
        assertEquals(0f, below.followed().getTranslationX(), 0.01f);
    }

    @Test
    public void releaseShortOfThresholdReturnsContent() {
        float width = below.followed().getWidth();
        touch(MotionEvent.ACTION_DOWN, 5);
        // A single move to 45 gives an offset of 40, too short, so release returns the content to
        // 0 and reports cancel.
        touch(MotionEvent.ACTION_MOVE, 45);
        touch(MotionEvent.ACTION_UP, 45);
        settle();

        assertEquals(0f, top.content().getTranslationX(), 0.01f);
        // After a cancelled swipe the screen below stays parked at a quarter of its width to the
        // left.
        assertEquals(-width / 4, below.followed().getTranslationX(), 0.01f);
        assertEquals(Arrays.asList("drag", "cancel"), top.calls);
        assertEquals(Arrays.asList("settle false"), below.calls);
        assertFalse(top.isFinishing());
        pressBack();
        assertTrue("back key works again after the swipe", top.isFinishing());
    }

    @Test
    public void gestureOnlyFromLeftEdgeAndOffWhilePaused() {
        // A down at x = 100 is not at the left edge, so the whole gesture leaves the content
        // unmoved.
        touch(MotionEvent.ACTION_DOWN, 100);
        touch(MotionEvent.ACTION_MOVE, 200);
        touch(MotionEvent.ACTION_UP, 200);
        assertEquals(0f, top.content().getTranslationX(), 0.01f);

        // While paused, even an edge touch at x = 5 is not tracked.
        topController.pause();
        touch(MotionEvent.ACTION_DOWN, 5);
        touch(MotionEvent.ACTION_MOVE, 100);
        assertEquals(0f, top.content().getTranslationX(), 0.01f);
        touch(MotionEvent.ACTION_UP, 100);

        topController.resume();
        touch(MotionEvent.ACTION_DOWN, 5);
        touch(MotionEvent.ACTION_MOVE, 100);
        // Once resumed the gesture works again: 100 − 5 = 95.
        assertEquals(95f, top.content().getTranslationX(), 0.01f);
    }

    private static void assertTransition(ShadowActivity shadow, int enter, int exit) {
        // Compares the IDs passed to the most recent overridePendingTransition recorded by the
        // shadow.
        assertEquals(enter, shadow.getPendingTransitionEnterAnimationResourceId());
        assertEquals(exit, shadow.getPendingTransitionExitAnimationResourceId());
    }

    @Test
    public void startFollowsTargetAnnotation() {
        ShadowActivity shadow = shadowOf(top);
        top.startActivity(new Intent(top, WindowAnimScreen.class));
        assertTransition(shadow, R.anim.slide_right_in, R.anim.slide_left_out);
        top.startActivity(new Intent(top, StillScreen.class));
        assertTransition(shadow, R.anim.anim_not_change, R.anim.anim_not_change);
        top.startActivity(new Intent(top, Screen.class));
        // A target with no annotation leaves pop_in for enter and anim_not_change for exit.
        assertTransition(shadow, R.anim.pop_in, R.anim.anim_not_change);
    }

    @Test
    public void finishFollowsOwnAnnotation() {
        Screen window = Robolectric.buildActivity(WindowAnimScreen.class).setup().get();
        window.finish();
        assertTransition(shadowOf(window), R.anim.slide_left_in, R.anim.slide_right_out);
        Screen still = Robolectric.buildActivity(StillScreen.class).setup().get();
        still.finish();
        assertTransition(shadowOf(still), R.anim.anim_not_change, R.anim.anim_not_change);
        top.finish();
        // top has no annotation, so its finish leaves anim_not_change for enter and pop_out for
        // exit.
        assertTransition(shadowOf(top), R.anim.anim_not_change, R.anim.pop_out);
    }
}
