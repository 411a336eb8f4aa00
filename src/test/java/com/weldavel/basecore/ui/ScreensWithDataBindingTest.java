/*
 * Robolectric tests for the data-binding screen bases: an activity, its pure-scrolling variant and
 * a fragment. Each is a nested subclass that inflates the loading-dialog layout as its content and
 * records, from inside an init hook, the content binding and the view model it sees. The tests
 * drive the lifecycle with an activity controller or with fragment transactions. They then check
 * three things: the content binding's root was added to the fl_content container, the view model
 * was built from getParameterOfConstructor, and both bindings read null after the activity is
 * destroyed or the fragment's view is torn down. Factory and Model are shared, so the second test
 * can also call the factory directly.
 */
package com.weldavel.basecore.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModel;

import com.scwang.smart.refresh.header.FalsifyHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.weldavel.basecore.R;
import com.weldavel.basecore.databinding.BaseDialogLoadingBinding;
import com.weldavel.basecore.ui.activity.databinding.BaseDataBindingActivity;
import com.weldavel.basecore.ui.activity.databinding.PureScrollingDataBindingActivity;
import com.weldavel.basecore.ui.fragment.databinding.BaseDataBindingFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ScreensWithDataBindingTest {

    /**
     * Model has two constructors so the tests can see which one the factory picked: `from` holds
     * "no parameter" for the no-argument one and the argument's text for the other.
     */
    public static class Model extends ViewModel {
        final String from;

        public Model() {
            from = "no parameter";
        }

        /** Declared with an interface that the String argument implements. */
        public Model(CharSequence from) {
            // The screens pass a String, not a CharSequence, so the test that expects "screen"
            // here only passes if the factory matches constructors by assignable parameter type
            // rather than by exact class.
            this.from = from.toString();
        }
    }

    /**
     * Only names the class to build; create() and setParameterOfConstructor, which the tests call,
     * come from BaseViewModelFactory.
     */
    public static class Factory extends BaseViewModelFactory<Model> {
        @Override
        protected Class<Model> getClassOfViewModel() {
            return Model.class;
        }
    }

    /** 内容布局借用加载框的绑定，ViewModel 由构造参数 "screen" 创建 */
    public static class Screen extends BaseDataBindingActivity<BaseDialogLoadingBinding, Factory, Model> {
        /**
         * Both fields are filled in initView, so a non-null value proves the content binding and
         * the viewmodel field were already set before that hook ran.
         */
        BaseDialogLoadingBinding inInitView;
        Model modelInInitView;

        @Override
        protected void initView(Bundle savedInstanceState) {
            inInitView = getContentViewDataBinding();
            modelInInitView = viewmodel;
        }

        @Override
        protected void initClickActions(Bundle savedInstanceState) {
        }

        @Override
        protected void initData(Bundle savedInstanceState) {
        }

        @Override
        protected int getContentLayoutId() {
            return R.layout.base_dialog_loading;
        }

        @Override
        protected int getTitleLayoutResource() {
            return R.layout.base_title;
        }

        @Override
        protected Class<Factory> getClassOfFactory() {
            return Factory.class;
        }

        @Override
        protected Class<Model> getClassOfViewModel() {
            return Model.class;
        }

        @Override
        protected Object[] getParameterOfConstructor() {
            // One String argument; the first test expects it to reach Model(CharSequence), which
            // gives from == "screen".
            return new Object[]{"screen"};
        }

        /**
         * Index 0 holds the base binding and index 1 the content binding, so a test can check each
         * one is cleared after destroy.
         */
        Object[] bindings() {
            return new Object[]{getBaseViewDataBinding(), getContentViewDataBinding()};
        }
    }

    /**
     * Returning null instead of an array makes the factory use the no-argument Model constructor,
     * which the second test checks as "no parameter".
     */
    public static class NoParameterScreen extends Screen {
        @Override
        protected Object[] getParameterOfConstructor() {
            return null;
        }
    }

    /**
     * The title layout and the scrolling content id are both 0, and initView is not overridden, so
     * the content binding is read in initData instead.
     */
    public static class ScrollingScreen extends PureScrollingDataBindingActivity<BaseDialogLoadingBinding, Factory, Model> {
        BaseDialogLoadingBinding inInitData;

        @Override
        protected void initClickActions(Bundle savedInstanceState) {
        }

        @Override
        protected void initData(Bundle savedInstanceState) {
            inInitData = getContentViewDataBinding();
        }

        @Override
        protected int getContentLayoutId() {
            return R.layout.base_dialog_loading;
        }

        @Override
        protected int getTitleLayoutResource() {
            return 0;
        }

        @Override
        protected int getScrollingContentId() {
            return 0;
        }

        @Override
        protected Class<Factory> getClassOfFactory() {
            return Factory.class;
        }

        @Override
        protected Class<Model> getClassOfViewModel() {
            return Model.class;
        }

        @Override
        protected Object[] getParameterOfConstructor() {
            return null;
        }
    }

    /**
     * The fragment counterpart; its argument "part" lets the test tell its model apart from the
     * activity's "screen".
     */
    public static class Part extends BaseDataBindingFragment<BaseDialogLoadingBinding, Factory, Model> {
        BaseDialogLoadingBinding inInitView;

        @Override
        protected void initView(Bundle savedInstanceState) {
            inInitView = getContentViewDataBinding();
        }

        @Override
        protected void initClickActions(Bundle savedInstanceState) {
        }

        @Override
        protected void initData(Bundle savedInstanceState) {
        }

        @Override
        protected int getContentLayoutId() {
            return R.layout.base_dialog_loading;
        }

        @Override
        protected Object[] getParameterOfConstructor() {
            return new Object[]{"part"};
        }

        @Override
        protected Class<Factory> getClassOfFactory() {
            return Factory.class;
        }

        @Override
        protected Class<Model> getClassOfViewModel() {
            return Model.class;
        }

        Object[] bindings() {
            return new Object[]{getBaseViewDataBinding(), getContentViewDataBinding()};
        }

        /**
         * Exposes the protected viewmodel field to the test.
         */
        Model model() {
            return viewmodel;
        }
    }

    @Test
    public void activityBindsContentBuildsViewModelAndDropsBindingsOnDestroy() {
        // setup() runs create, start and resume, so every init hook has run before the asserts.
        ActivityController<Screen> controller = Robolectric.buildActivity(Screen.class).setup();
        Screen screen = controller.get();

        assertNotNull(screen.inInitView);
        // The content root's parent must be the fl_content container, which shows the base
        // inflated the content into that container and not somewhere else.
        assertSame(screen.findViewById(R.id.fl_content), screen.inInitView.getRoot().getParent());
        assertNotNull(screen.findViewById(R.id.mrl_title));
        SmartRefreshLayout refresh = screen.findViewById(R.id.refresh_layout);
        // Screen does not override getRefreshType, so this checks the default refresh header.
        assertTrue(refresh.getRefreshHeader() instanceof FalsifyHeader);
        assertEquals("screen", screen.modelInInitView.from);

        // The controller has to go through pause and stop before destroy; only after destroy are
        // both bindings expected to be null.
        controller.pause().stop().destroy();
        assertNull(screen.bindings()[0]);
        assertNull(screen.bindings()[1]);
    }

    @Test
    public void viewModelWithoutParametersOrWithUnmatchedOnes() {
        Screen screen = Robolectric.buildActivity(NoParameterScreen.class).setup().get();
        assertEquals("no parameter", screen.modelInInitView.from);

        // Builds a Factory outside any screen so its constructor arguments can be set by hand.
        Factory factory = BaseInjection.provideViewModelFactory(Factory.class);
        // An Integer fits neither constructor (no arguments, or a CharSequence), so create must
        // throw IllegalArgumentException rather than fall back to the no-argument one.
        factory.setParameterOfConstructor(new Object[]{42});
        assertThrows(IllegalArgumentException.class, () -> factory.create(Model.class));
    }

    @Test
    public void pureScrollingSubclassAnswersContentBinding() {
        ScrollingScreen screen = Robolectric.buildActivity(ScrollingScreen.class).setup().get();
        assertNotNull(screen.inInitData);
        assertSame(screen.findViewById(R.id.fl_content), screen.inInitData.getRoot().getParent());
    }

    @Test
    public void fragmentBindsContentAgainWhenItsViewIsMadeAgainAndDropsBindingsWhenViewDestroyed() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Part part = new Part();
        // commitNow runs the add synchronously, so the fragment's view and its init hooks are done
        // before the next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, part).commitNow();

        assertNotNull(part.inInitView);
        assertSame(part.getView().findViewById(R.id.fl_content), part.inInitView.getRoot().getParent());
        assertEquals("part", part.model().from);

        // 视图重建（如 FragmentPagerAdapter 的 detach/attach）：新的绑定，内容只有一份
        BaseDialogLoadingBinding first = part.inInitView;
        // detach destroys the fragment's view but keeps the instance; attach makes a new view and
        // runs initView again.
        host.getSupportFragmentManager().beginTransaction().detach(part).commitNow();
        host.getSupportFragmentManager().beginTransaction().attach(part).commitNow();
        // A new binding object must replace the old one, the getter must return it, and fl_content
        // must hold exactly one child, so the old content is not left behind.
        assertNotSame(first, part.inInitView);
        assertSame(part.inInitView, part.bindings()[1]);
        assertEquals(1, ((ViewGroup) part.getView().findViewById(R.id.fl_content)).getChildCount());

        // Removing the fragment tears its view down, after which both bindings are expected to be
        // null.
        host.getSupportFragmentManager().beginTransaction().remove(part).commitNow();
        assertNull(part.bindings()[0]);
        assertNull(part.bindings()[1]);
    }
}
