/*
 * Checks how DefaultOnRefreshListening sets up a SmartRefreshLayout from a screen's answers.
 * Answers is a stub IOnRefreshListening whose fields each test sets. layoutFor puts a layout into
 * a real Robolectric activity, runs dealwithRefresh, idles briefly and returns the layout. Tests
 * then check the header and footer types and whether autoRefresh or autoLoadMore starts. watch and
 * idle together measure how long the default listeners take, in simulated looper time.
 */
package com.weldavel.basecore.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.header.FalsifyFooter;
import com.scwang.smart.refresh.header.FalsifyHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.scwang.smart.refresh.layout.simple.SimpleMultiListener;
import com.weldavel.basecore.RefreshType;
import com.weldavel.basecore.util.DynamicTimeFormatUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class DefaultOnRefreshListeningTest {

    /** 页面对刷新的回答，null / false 表示交给默认实现 */
    static class Answers implements IOnRefreshListening {
        RefreshType type;
        RefreshHeader header;
        RefreshFooter footer;
        OnRefreshListener refresh;
        /**
         * Returned from dealwithRefresh; true stands for a screen that handles refreshing itself.
         */
        boolean dealt;

        @Override
        public OnRefreshListener getRefreshListener() {
            return refresh;
        }

        @Override
        public OnLoadMoreListener getLoadMoreListener() {
            // Always null, so load-more always falls back to the default listener.
            return null;
        }

        @Override
        public boolean dealwithRefresh() {
            return dealt;
        }

        @Override
        public RefreshType getRefreshType() {
            return type;
        }

        @Override
        public RefreshHeader getRefreshHeader() {
            return header;
        }

        @Override
        public RefreshFooter getRefreshFooter() {
            return footer;
        }
    }

    private Activity activity;
    private Answers answers;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        answers = new Answers();
    }

    /** 页面中的刷新布局，按页面的回答设置 */
    private SmartRefreshLayout layoutFor(RefreshType type) {
        answers.type = type;
        SmartRefreshLayout layout = new SmartRefreshLayout(activity);
        // The layout gets one content child and becomes the activity's content view, so it is
        // attached to a window as in a real screen.
        layout.addView(new View(activity));
        activity.setContentView(layout);
        // DefaultOnRefreshListening's own dealwithRefresh returns true in every case tested here,
        // including dealt = true and a null type.
        assertTrue(new DefaultOnRefreshListening(activity, layout, answers).dealwithRefresh());
        // Runs work the layout posted during setup before the test inspects it.
        idle(100);
        return layout;
    }

    private static void idle(long millis) {
        // Advances the paused main looper's clock, running tasks that fall due;
        // SystemClock.uptimeMillis moves with it, which is what watch records.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** 记录刷新（加载）开始与结束的时刻；设置了它，布局自己就不会替缺少的监听结束刷新 */
    private static long[] watch(SmartRefreshLayout layout) {
        // times[0] holds the moment a refresh or load starts and times[1] the moment it finishes,
        // so their difference is the duration.
        final long[] times = new long[2];
        layout.setOnMultiListener(new SimpleMultiListener() {
            @Override
            public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
                if (newState == RefreshState.Refreshing || newState == RefreshState.Loading) {
                    times[0] = SystemClock.uptimeMillis();
                } else if (newState == RefreshState.RefreshFinish || newState == RefreshState.LoadFinish) {
                    times[1] = SystemClock.uptimeMillis();
                }
            }
        });
        return times;
    }

    @Test
    public void onlyHeaderRefreshesAndDefaultListenerFinishesAfterThreeSeconds() {
        DynamicTimeFormatUtils format = new DynamicTimeFormatUtils("更新于 %s");
        // before and after bracket the header's creation and are formatted with the same
        // last-update pattern as the header label.
        String before = format.format(new Date(System.currentTimeMillis()));
        SmartRefreshLayout layout = layoutFor(RefreshType.ONLY_HEADER);

        assertTrue(layout.getRefreshHeader() instanceof ClassicsHeader);
        TextView time = layout.getRefreshHeader().getView().findViewById(ClassicsHeader.ID_TEXT_UPDATE);
        // 时钟可能在这期间走过整分
        String after = format.format(new Date(System.currentTimeMillis()));
        assertTrue(time.getText().toString(), before.contentEquals(time.getText()) || after.contentEquals(time.getText()));
        // With ONLY_HEADER there is nothing to load, so autoLoadMore does not start.
        assertFalse(layout.autoLoadMore());
        long[] times = watch(layout);
        assertTrue(layout.autoRefresh());
        idle(10000);
        // Idling 10 s is well past the finish; for example, a start at T and a finish at T + 3000
        // passes within the 20 ms delta.
        assertEquals(3000, times[1] - times[0], 20);
    }

    @Test
    public void onlyFooterLoadsMoreAndDefaultListenerFinishesAfterThreeSeconds() {
        SmartRefreshLayout layout = layoutFor(RefreshType.ONLY_FOOTER);

        assertTrue(layout.getRefreshFooter() instanceof ClassicsFooter);
        // With ONLY_FOOTER, refreshing does not start.
        assertFalse(layout.autoRefresh());
        long[] times = watch(layout);
        assertTrue(layout.autoLoadMore());
        idle(10000);
        assertEquals(3000, times[1] - times[0], 20);
    }

    @Test
    public void defaultPureScrollingAndHeaderAndFooterModes() {
        SmartRefreshLayout layout = layoutFor(RefreshType.DEFAULT);
        assertFalse(layout.autoRefresh());
        assertFalse(layout.autoLoadMore());

        // A null type installs FalsifyHeader and FalsifyFooter instead of the Classics ones.
        layout = layoutFor(null);
        assertTrue(layout.getRefreshHeader() instanceof FalsifyHeader);
        assertTrue(layout.getRefreshFooter() instanceof FalsifyFooter);

        layout = layoutFor(RefreshType.HEADER_AND_FOOTER);
        assertTrue(layout.getRefreshHeader() instanceof ClassicsHeader);
        assertTrue(layout.getRefreshFooter() instanceof ClassicsFooter);
        // A fresh layout is built before autoRefresh because this one is now loading.
        assertTrue(layout.autoLoadMore());
        layout = layoutFor(RefreshType.HEADER_AND_FOOTER);
        assertTrue(layout.autoRefresh());
    }

    @Test
    public void screenAnswersTakePrecedence() {
        answers.header = new ClassicsHeader(activity);
        answers.footer = new ClassicsFooter(activity);
        final int[] refreshed = {0};
        answers.refresh = new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refreshed[0]++;
            }
        };
        SmartRefreshLayout layout = layoutFor(RefreshType.HEADER_AND_FOOTER);

        // The screen's own header and footer instances are installed unchanged.
        assertSame(answers.header, layout.getRefreshHeader());
        assertSame(answers.footer, layout.getRefreshFooter());
        layout.autoRefresh();
        idle(5000);
        assertEquals(1, refreshed[0]);
        // The screen's listener ran once and never finishes, so the layout is still refreshing
        // after 5 s, unlike the default 3 s finish.
        assertTrue("the screen's listener finishes the refresh itself", layout.isRefreshing());
    }

    @Test
    public void screenDealingWithRefreshIsLeftAlone() {
        answers.dealt = true;
        SmartRefreshLayout layout = layoutFor(RefreshType.DEFAULT);

        // With dealt = true no header or footer is installed, yet autoRefresh still starts.
        assertNull(layout.getRefreshHeader());
        assertNull(layout.getRefreshFooter());
        assertTrue(layout.autoRefresh());
    }
}
