/*
 * Robolectric tests for MyTitleBar built from attribute sets. Each bar has two left slots, two
 * right slots and a centre title, filled from image, text or custom-layout attributes. The tests
 * read each slot back as a string and check that click listeners reach the matching slot. They
 * also lay out 320 × 48 bars to check the title is centred when it fits and otherwise kept between
 * the side groups.
 */
package com.weldavel.basecore.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.weldavel.basecore.R;
import com.weldavel.basecore.util.DialogUtilsTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.AttributeSetBuilder;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = DialogUtilsTest.App.class)
public class MyTitleBarTest {
    private static final String IMAGE = "@drawable/img_write_storage";
    private final Activity mActivity = Robolectric.setupActivity(Activity.class);
    private final StringBuilder mClicks = new StringBuilder();

    /** attrs: pairs of MyBaseTitleBar attr id and XML value. */
    private MyTitleBar bar(Object... attrs) {
        AttributeSetBuilder builder = Robolectric.buildAttributeSet();
        // Attributes are read in pairs of id and XML value, so the list must have an even length.
        for (int i = 0; i < attrs.length; i += 2) {
            builder.addAttribute((Integer) attrs[i], (String) attrs[i + 1]);
        }
        return new MyTitleBar(mActivity, builder.build());
    }

    /** Left first, left second, right first, right second, centre. */
    private static View[] slots(MyTitleBar bar) {
        ViewGroup left = bar.findViewById(R.id.mll_left), right = bar.findViewById(R.id.mll_right);
        // The centre title is the second child of mrl_title.
        return new View[]{left.getChildAt(0), left.getChildAt(1), right.getChildAt(0), right.getChildAt(1),
                ((ViewGroup) bar.findViewById(R.id.mrl_title)).getChildAt(1)};
    }

    private static String colour(View view) {
        // Background colour as hex ARGB from a ColorDrawable, or "-" when there is none.
        return view.getBackground() == null ? "-" : Integer.toHexString(((ColorDrawable) view.getBackground()).getColor());
    }

    /** Per slot: an image's bg/src, or a text's text, size, colour, background. */
    private static String shown(MyTitleBar bar) {
        StringBuilder sb = new StringBuilder();
        for (View v : slots(bar)) {
            if (v instanceof ImageView) {
                sb.append(v.getBackground() != null ? "bg" : "").append(((ImageView) v).getDrawable() != null ? "src" : "");
            } else if (v instanceof TextView) {
                TextView t = (TextView) v;
                sb.append(t.getText()).append(' ').append((int) t.getTextSize()).append(' ')
                        .append(Integer.toHexString(t.getCurrentTextColor())).append(' ').append(colour(t));
            } else {
                // A slot with no image or text is reported by class name; an unused slot shows as
                // ViewStub.
                sb.append(v.getClass().getSimpleName());
            }
            sb.append('|');
        }
        return sb.toString();
    }

    @Test
    public void slotsComeFromAttributesAndForwardClicks() {
        MyTitleBar bar = bar(R.attr.title_bg, "#FF112233",
                R.attr.left_first_image_src, IMAGE,
                R.attr.left_second_text_content, "Back",
                R.attr.left_second_text_size, "20px",
                R.attr.left_second_text_color, "#FFFF0000",
                R.attr.left_second_text_bg, "#FF00FF00",
                R.attr.right_first_image_bg, IMAGE,
                R.attr.right_second_text_content, "More",
                R.attr.default_title_content, "Title",
                R.attr.default_title_size, "30px",
                R.attr.default_title_color, "#FF0000FF",
                R.attr.default_title_bg, "#FFFFFF00",
                R.attr.custom_title_layout, "@layout/base_dialog_title");
        assertEquals("ff112233", colour(bar.findViewById(R.id.mrl_title)));
        // Text slots without a size or colour fall back to 16 px and ff212121 with no background,
        // as "More" shows. With a default title given, the custom title layout is not used, so
        // getCustomTitleView is null.
        assertEquals("src|Back 20 ffff0000 ff00ff00|bg|More 16 ff212121 -|Title 30 ff0000ff ffffff00|", shown(bar));
        assertNull(bar.getCustomTitleView());

        bar.setLeftFirstOnClickListener(v -> mClicks.append(0));
        bar.setLeftSecondOnClickListener(v -> mClicks.append(1));
        bar.setRightFirstOnClickListener(v -> mClicks.append(2));
        bar.setRightSecondOnClickListener(v -> mClicks.append(3));
        bar.setTitleTextOnClickListener(v -> mClicks.append(4));
        // Clicks run in slot order, so "01234" means each setter is wired to its own slot.
        for (View slot : slots(bar)) {
            slot.performClick();
        }
        assertEquals("01234", mClicks.toString());
    }

    @Test
    public void eachSlotTakesTheFirstKindGivenOrTheCustomTitle() {
        MyTitleBar bar = bar(R.attr.left_first_image_bg, IMAGE,
                R.attr.left_first_image_src, IMAGE,
                R.attr.left_first_text_content, "X",
                R.attr.left_second_image_src, IMAGE,
                R.attr.left_second_text_content, "Y",
                R.attr.custom_title_layout, "@layout/base_dialog_title");
        // Each left slot keeps only the first kind given: the first takes the image background
        // over its source and text, the second takes its source over "Y". The 25 characters cover
        // the four side slots, and the right slots stay ViewStub.
        assertEquals("bg|src|ViewStub|ViewStub|", shown(bar).substring(0, 25));
        // Without a default title the custom layout fills the centre, and its
        // dialog_title_textview is returned as the custom title view.
        assertSame(bar.findViewById(R.id.dialog_title_textview), bar.getCustomTitleView());
        // setters of slots left empty are ignored
        bar.setRightFirstOnClickListener(v -> mClicks.append("r"));
        // No assertion follows; the test passes as long as these calls on empty slots do not
        // throw.
        bar.setDefaultTitle("ignored");
    }

    /** Left side end, title start and end as drawn, right side start. */
    private static int[] place(MyTitleBar bar) {
        View title = slots(bar)[4];
        // Start as drawn adds the translation applied to centre the title.
        int start = (int) (title.getLeft() + title.getTranslationX());
        return new int[]{bar.findViewById(R.id.mll_left).getRight(), start, start + title.getWidth(),
                bar.findViewById(R.id.mll_right).getLeft()};
    }

    @Test
    public void titleIsCentredWhenItFitsElseKeptBetweenTheSides() {
        MyTitleBar fits = bar(R.attr.left_first_text_content, "<",
                R.attr.right_first_text_content, "Settings",
                R.attr.default_title_content, "Hi");
        MyTitleBar crowded = bar(R.attr.left_first_text_content, "<",
                R.attr.right_first_text_content, "Settings",
                R.attr.right_second_text_content, "More",
                R.attr.default_title_content, "Title text");
        mActivity.setContentView(fits, new ViewGroup.LayoutParams(320, 48));
        mActivity.addContentView(crowded, new ViewGroup.LayoutParams(320, 48));
        MyTitleBar wide = bar(R.attr.left_first_text_content, "<",
                R.attr.right_first_text_content, "Settings",
                R.attr.right_second_text_content, "More",
                R.attr.default_title_content, "A title wider than the gap");
        mActivity.addContentView(wide, new ViewGroup.LayoutParams(320, 48));
        shadowOf(Looper.getMainLooper()).idle();
        int[] p = place(fits);
        // Start plus end equal to 320 means the title's midpoint is at 160, the bar's centre,
        // within 2 px.
        assertEquals(320, p[1] + p[2], 2);

        String tooLong = "A title much too long to fit between the two sides";
        fits.setDefaultTitle(tooLong);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(tooLong, ((TextView) slots(fits)[4]).getText().toString());
        p = place(fits);
        // A title too long to centre fills exactly the gap: it starts at the left side's end and
        // ends at the right side's start.
        assertEquals(p[0] + " " + p[3], p[1] + " " + p[2]);

        p = place(crowded);
        assertTrue(p[1] > p[0]);
        // When centring would overlap the wider right side, the title is pushed left to end at the
        // right side's start.
        assertEquals(p[3], p[2]);
        // wider than the gap though its centred start clears the left side: shrunk to the gap
        p = place(wide);
        assertEquals(p[0] + " " + p[3], p[1] + " " + p[2]);
    }
}
