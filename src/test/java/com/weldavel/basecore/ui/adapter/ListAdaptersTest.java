/*
 * Robolectric tests for the two list adapter bases. The same replace, add and getItem sequence
 * runs against a plain BaseListAdapter and a data-bound one, calling each by name through
 * reflection. Rows are read back from the RecyclerView after the main looper is drained. A hook in
 * areItemsTheSame changes the list while a diff runs, so the test can check that the overtaken
 * diff result is not applied. A second test loads a written PNG file into image views through the
 * activity and fragment binding adapters and waits for the drawables to arrive.
 */
package com.weldavel.basecore.ui.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.weldavel.basecore.R;
import com.weldavel.basecore.databinding.BaseDialogLoadingBinding;
import com.weldavel.basecore.ui.adapter.databinding.BaseDataBoundListAdapter;
import com.weldavel.basecore.ui.adapter.databinding.FragmentAndActivityDataBindingComponent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Both tests build their own activity, so no state carries over between them apart from
 * mDuringDiff, which is cleared when it runs.
 */
@RunWith(RobolectricTestRunner.class)
public class ListAdaptersTest {
    /** Runs in the next areItemsTheSame, during a diff. */
    private Runnable mDuringDiff;

    /** Found by the adapter through a superclass of the row root's class, MyTextView. */
    public static class Holder extends BaseViewHolder {
        public Holder(TextView view) {
            super(view);
        }

        @Override
        protected void initView(View binding) {
        }

        @Override
        protected void initClickActions(View binding) {
        }
    }

    /** Items are "key + version": the same item when the keys match. */
    private boolean sameKey(String o, String n) {
        // Cleared before running, so the hook fires once and a diff started by its own change
        // cannot run it again.
        Runnable r = mDuringDiff;
        mDuringDiff = null;
        if (r != null) r.run();
        // Only the first character is compared: "b1" and "b2" count as the same item with changed
        // contents, so the row is rebound with the new text.
        return o.charAt(0) == n.charAt(0);
    }

    private List<RecyclerView.Adapter<?>> adapters() {
        return Arrays.<RecyclerView.Adapter<?>>asList(new BaseListAdapter<String, Holder>() {
            @Override
            protected Class<Holder> getClassOfViewHolder() {
                return Holder.class;
            }

            @Override
            protected int getLayoutId() {
                return R.layout.base_title_text_view;
            }

            @Override
            protected void initData(Holder holder, String s) {
                ((TextView) holder.itemView).setText(s);
            }

            @Override
            protected boolean areItemsTheSame(String o, String n) {
                return sameKey(o, n);
            }

            @Override
            protected boolean areContentsTheSame(String o, String n) {
                return o.equals(n);
            }
        }, new BaseDataBoundListAdapter<String, BaseDialogLoadingBinding>() {
            @Override
            protected int getLayoutId() {
                return R.layout.base_dialog_loading;
            }

            @Override
            protected void bind(BaseDialogLoadingBinding binding, String s) {
                binding.mtvHint.setText(s);
            }

            @Override
            protected boolean areItemsTheSame(String o, String n) {
                return sameKey(o, n);
            }

            @Override
            protected boolean areContentsTheSame(String o, String n) {
                return o.equals(n);
            }
        });
    }

    /** Both adapters have these methods. */
    private static Object call(Object adapter, String method, Object arg) {
        try {
            // An Integer argument selects an int parameter and anything else, null included,
            // selects List, so replace(null) resolves to replace(List). Reflection failures are
            // rethrown unchecked so the test fails.
            return adapter.getClass().getMethod(method, arg instanceof Integer ? int.class : List.class).invoke(adapter, arg);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    private static List<String> list(String... items) {
        // Copied into an ArrayList so the adapters get a list that can grow, unlike the fixed-size
        // Arrays.asList view.
        return new ArrayList<>(Arrays.asList(items));
    }

    private static String shown(RecyclerView rv) {
        // Draining the looper first applies pending diff results and layout before the rows are
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < rv.getChildCount(); i++) {
            View row = rv.getChildAt(i);
            // Rows of the plain adapter are the TextView itself; data-bound rows hold the text in
            // mtv_hint.
            sb.append(((TextView) (row instanceof TextView ? row : row.findViewById(R.id.mtv_hint))).getText()).append(' ');
        }
        return sb.toString().trim();
    }

    @Test
    public void rowsFollowReplaceAndAddButNotAnOvertakenDiff() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        RecyclerView rv = new RecyclerView(activity);
        rv.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
        // A horizontal list 2000 px wide so every row is laid out as a child; getChildCount counts
        // only attached rows.
        activity.setContentView(rv, new FrameLayout.LayoutParams(2000, 400));
        for (RecyclerView.Adapter<?> adapter : adapters()) {
            rv.setAdapter(adapter);
            call(adapter, "replace", null);
            call(adapter, "replace", list("a1", "b1"));
            assertEquals("a1 b1", shown(rv));
            call(adapter, "replace", list("a1", "b2", "c1"));
            assertEquals("a1 b2 c1", shown(rv));
            call(adapter, "addDataToEnd", list("d1"));
            call(adapter, "addDataToStart", list("z1"));
            call(adapter, "addDataToEnd", list());
            // Empty and null additions change nothing, so the rows stay z1 a1 b2 c1 d1.
            call(adapter, "addDataToStart", null);
            assertEquals("z1 a1 b2 c1 d1", shown(rv));
            assertEquals("d1", call(adapter, "getItem", 4));
            // Index 4 is the last of five items; index 5 is past the end and gives null rather
            // than throwing.
            assertNull(call(adapter, "getItem", 5));
            call(adapter, "replace", null);
            assertEquals("", shown(rv));
            call(adapter, "addDataToStart", list("y1"));
            assertEquals("y1", shown(rv));
            // a diff overtaken by a change made while it ran is dropped
            mDuringDiff = () -> call(adapter, "addDataToEnd", list("x1"));
            call(adapter, "replace", list("y2", "x2"));
            // The hook adds x1 while replace(y2, x2) is diffing, so the list becomes y1 x1 and the
            // diff computed against the old list is not shown.
            assertEquals("y1 x1", shown(rv));
        }
    }

    @Test
    public void bindImageLoadsAFileThroughGlide() throws Exception {
        File file = File.createTempFile("red", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Writes an 8 × 8 PNG so the loaded drawable's intrinsic width can be checked against
            // 8.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        Fragment fragment = new Fragment();
        // commitNow attaches the fragment at once, before the binding component is built from it.
        activity.getSupportFragmentManager().beginTransaction().add(fragment, "f").commitNow();
        FragmentAndActivityDataBindingComponent component = new FragmentAndActivityDataBindingComponent(activity, fragment);
        ImageView byActivity = new ImageView(activity), byFragment = new ImageView(activity);
        activity.addContentView(byActivity, new FrameLayout.LayoutParams(8, 8));
        activity.addContentView(byFragment, new FrameLayout.LayoutParams(8, 8));

        component.getActivityBindingAdapters().bindImage(byActivity, file.getPath());
        component.getFragmentBindingAdapters().bindImage(byFragment, file.getPath());
        // The drawables arrive asynchronously, so the loop waits up to 200 × 20 ms (about 4 s),
        // draining the main looper each time, until both views have one.
        for (int i = 0; i < 200 && (byActivity.getDrawable() == null || byFragment.getDrawable() == null); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(8, byActivity.getDrawable().getIntrinsicWidth());
        assertEquals(8, byFragment.getDrawable().getIntrinsicWidth());
    }
}
