/*
 * Robolectric tests for the screen bases that work without data binding: an activity, a fragment,
 * and their pure-scrolling variants. Screen and Part log each init hook into steps. A test then
 * compares that log with ORDER, which requires initView, then initClickActions, then initData,
 * with the content view already attached when initView runs. Other checks cover where the title,
 * refresh layout and content are placed, which refresh header each setup yields, how the
 * pure-scrolling bases add a second view after the content, and that a content layout id of 0 is
 * rejected with the same message for both the activity and the fragment.
 */
package com.weldavel.basecore.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.fragment.app.FragmentActivity;

import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.header.FalsifyHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.weldavel.basecore.R;
import com.weldavel.basecore.RefreshType;
import com.weldavel.basecore.ui.activity.BaseNoDataBindingActivity;
import com.weldavel.basecore.ui.activity.PureScrollingNoDataBindingActivity;
import com.weldavel.basecore.ui.fragment.BaseNoDataBindingFragment;
import com.weldavel.basecore.ui.fragment.PureScrollingNoDataBindingFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ScreensWithoutDataBindingTest {

    /** 带标题、只下拉刷新的页面，记录初始化的顺序 */
    public static class Screen extends BaseNoDataBindingActivity {
        /**
         * Appended in hook order; after one creation it must equal ORDER exactly.
         */
        final List<String> steps = new ArrayList<>();

        @Override
        protected void initView(Bundle savedInstanceState) {
            // Logs "view true" only if the content view already has a parent, i.e. the base
            // attached it before calling initView.
            steps.add("view " + (getContentView().getParent() != null));
        }

        @Override
        protected void initClickActions(Bundle savedInstanceState) {
            steps.add("click");
        }

        @Override
        protected void initData(Bundle savedInstanceState) {
            steps.add("data");
        }

        @Override
        protected int getContentLayoutId() {
            return R.layout.base_dialog_title;
        }

        @Override
        protected int getTitleLayoutResource() {
            return R.layout.base_title;
        }

        @Override
        public RefreshType getRefreshType() {
            // With ONLY_HEADER the first test expects a ClassicsHeader on the refresh layout.
            return RefreshType.ONLY_HEADER;
        }
    }

    /**
     * A content layout id of 0 must make setup throw; the last test checks the exception's
     * message.
     */
    public static class NoContentScreen extends Screen {
        @Override
        protected int getContentLayoutId() {
            return 0;
        }
    }

    /** 无标题的纯滚动页面 */
    public static class ScrollingScreen extends PureScrollingNoDataBindingActivity {
        @Override
        protected void initClickActions(Bundle savedInstanceState) {
        }

        @Override
        protected void initData(Bundle savedInstanceState) {
        }

        @Override
        protected int getContentLayoutId() {
            return R.layout.base_dialog_title;
        }

        @Override
        protected int getTitleLayoutResource() {
            // With no title layout, the test expects no mrl_title view but still expects the
            // vsb_title stub.
            return 0;
        }

        /**
         * Returns a layout id; the test expects that layout's tv_base view as the second child of
         * fl_content, after the content layout's view.
         */
        @Override
        protected int getScrollingContId() {
            return R.layout.base_title_text_view;
        }
    }

    /** 带标题布局的纯滚动fragment */
    public static class ScrollingPart extends PureScrollingNoDataBindingFragment {
        @Override
        protected void initClickActions(Bundle savedInstanceState) {
        }

        @Override
        protected void initData(Bundle savedInstanceState) {
        }

        @Override
        protected int getContentLayoutId() {
            return R.layout.base_dialog_title;
        }

        @Override
        protected int getTitleLayoutResource() {
            // With a title layout given, the test expects the vsb_title stub to carry base_title
            // as its layout resource.
            return R.layout.base_title;
        }

        @Override
        protected int getScrollingContId() {
            return R.layout.base_title_text_view;
        }
    }

    public static class Part extends BaseNoDataBindingFragment {
        final List<String> steps = new ArrayList<>();
        /**
         * Kept mutable so contentLayoutZeroIsRefused can set it to 0 before the fragment is added.
         */
        int contentId = R.layout.base_dialog_title;

        @Override
        protected void initView(Bundle savedInstanceState) {
            steps.add("view " + (getContentView().getParent() != null));
        }

        @Override
        protected void initClickActions(Bundle savedInstanceState) {
            steps.add("click");
        }

        @Override
        protected void initData(Bundle savedInstanceState) {
            steps.add("data");
        }

        @Override
        protected int getContentLayoutId() {
            return contentId;
        }
    }

    /**
     * The expected log for one pass through the init hooks.
     */
    private static final List<String> ORDER = Arrays.asList("view true", "click", "data");

    @Test
    public void activityShowsTitleRefreshAndContentThenInits() {
        Screen screen = Robolectric.buildActivity(Screen.class).setup().get();

        View title = screen.findViewById(R.id.mrl_title);
        View content = screen.findViewById(R.id.dialog_title_textview);
        SmartRefreshLayout refresh = screen.findViewById(R.id.refresh_layout);
        // Title and refresh layout sharing a parent shows they are siblings in the same outer
        // layout.
        assertSame(refresh.getParent(), title.getParent());
        assertSame(screen.findViewById(R.id.fl_content), content.getParent());
        assertTrue(refresh.getRefreshHeader() instanceof ClassicsHeader);
        assertEquals(ORDER, screen.steps);
    }

    @Test
    public void fragmentShowsRefreshAndContentThenInits_onceAgainWhenItsViewIsMadeAgain() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Part part = new Part();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, part).commitNow();

        View content = part.getView().findViewById(R.id.dialog_title_textview);
        assertSame(part.getView().findViewById(R.id.fl_content), content.getParent());
        SmartRefreshLayout refresh = part.getView().findViewById(R.id.refresh_layout);
        // Part has no getRefreshType override, so this checks the fragment's default header.
        assertTrue(refresh.getRefreshHeader() instanceof FalsifyHeader);
        assertEquals(ORDER, part.steps);

        // Detaching and attaching rebuilds the view: fl_content still holds one child, and the log
        // grows from 3 to 6 entries, the second pass in the same order.
        host.getSupportFragmentManager().beginTransaction().detach(part).commitNow();
        host.getSupportFragmentManager().beginTransaction().attach(part).commitNow();
        assertEquals(1, ((ViewGroup) part.getView().findViewById(R.id.fl_content)).getChildCount());
        assertEquals(6, part.steps.size());
        assertEquals(ORDER, part.steps.subList(3, 6));
    }

    @Test
    public void pureScrollingScreensAddScrollingContent() {
        ScrollingScreen screen = Robolectric.buildActivity(ScrollingScreen.class).setup().get();

        ViewGroup container = screen.findViewById(R.id.fl_content);
        // Two children: the content at index 0 and the scrolling content (tv_base) at index 1.
        assertEquals(2, container.getChildCount());
        assertEquals(R.id.dialog_title_textview, container.getChildAt(0).getId());
        assertEquals(R.id.tv_base, container.getChildAt(1).getId());
        assertNull(screen.findViewById(R.id.mrl_title));
        assertNotNull(screen.findViewById(R.id.vsb_title));

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ScrollingPart part = new ScrollingPart();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, part).commitNow();
        container = part.getView().findViewById(R.id.fl_content);
        assertEquals(2, container.getChildCount());
        assertEquals(R.id.tv_base, container.getChildAt(1).getId());
        assertEquals(R.layout.base_title, ((ViewStub) part.getView().findViewById(R.id.vsb_title)).getLayoutResource());
    }

    @Test
    public void contentLayoutZeroIsRefused() {
        IllegalArgumentException error = assertThrows(IllegalArgumentException.class,
                () -> Robolectric.buildActivity(NoContentScreen.class).setup());
        assertEquals("子控件布局文件不能为空", error.getMessage());

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Part part = new Part();
        part.contentId = 0;
        // commitNow runs the add on this thread, so the fragment's exception is thrown right here.
        error = assertThrows(IllegalArgumentException.class, () ->
                host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, part).commitNow());
        assertEquals("子控件布局文件不能为空", error.getMessage());
    }
}
