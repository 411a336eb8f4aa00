/*
 * Robolectric tests for the dialogs built by DialogUtils: confirmation dialogs with optional title
 * and cancel, and loading dialogs. Each dialog is shown on a plain activity. Its views are read
 * back as a "|"-separated string of texts, with "gone" for hidden views. Every answer goes through
 * one listener that appends it to mAnswers. The nested App is the application used by this and the
 * other utility and widget tests.
 */
package com.weldavel.basecore.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.weldavel.basecore.R;
import com.weldavel.basecore.application.BaseApplication;
import com.weldavel.basecore.ui.dialog.IMyOnCloseListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.Set;
import java.util.TreeSet;

@RunWith(RobolectricTestRunner.class)
@Config(application = DialogUtilsTest.App.class)
public class DialogUtilsTest {

    /** Read by ScreenUtils and ConvertUtils. */
    public static class App extends BaseApplication {
        /**
         * Left empty so starting the test application does no notification setup.
         */
        @Override
        protected void initNotification() {
        }
    }

    private final Activity mActivity = Robolectric.setupActivity(Activity.class);
    private final StringBuilder mAnswers = new StringBuilder();
    /**
     * Appends each answer followed by ';', so the order of several answers can be read back.
     */
    private final IMyOnCloseListener mListener = (dialog, confirm) -> mAnswers.append(confirm).append(';');

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Each view's text, or "gone". */
    private static String shown(Dialog dialog, int... ids) {
        StringBuilder sb = new StringBuilder();
        for (int id : ids) {
            View view = dialog.findViewById(id);
            // Text for a TextView, "gone" for a view with GONE visibility, and empty for any other
            // visible view such as the split line or cancel frame.
            sb.append(view.getVisibility() == View.GONE ? "gone" : view instanceof TextView ? ((TextView) view).getText() : "").append('|');
        }
        return sb.toString();
    }

    private static String confirmation(Dialog dialog) {
        // Slots in order: title, split line, content, cancel frame, OK.
        return shown(dialog, R.id.mtv_title, R.id.view_split, R.id.mtv_content, R.id.mfl_cancel, R.id.mtv_ok);
    }

    @Test
    public void confirmationShowsTextsAndAnswersTheListener() {
        Dialog dialog = DialogUtils.showConfirmationDialog(mActivity, "Delete", "Delete the file?", mListener);
        idle();
        assertEquals("Delete||Delete the file?||确定|", confirmation(dialog));
        // The window width is 80% of the screen width, truncated by the int cast.
        assertEquals((int) (mActivity.getResources().getDisplayMetrics().widthPixels * 0.8), dialog.getWindow().getAttributes().width);

        dialog.findViewById(R.id.mtv_ok).performClick();
        dialog.findViewById(R.id.mtv_cancel).performClick();
        assertEquals("true;false;", mAnswers.toString());
        // Both clicks reach the listener, true then false, and the dialog is still showing
        // afterwards.
        assertTrue(dialog.isShowing());
    }

    @Test
    public void variantsHideTitleOrCancel() {
        // Without cancel only the cancel frame is gone; without a title the split line goes with
        // it.
        assertEquals("T||C|gone|确定|", confirmation(DialogUtils.showNoCancelConfirmationDialog(mActivity, "T", "C", mListener)));
        assertEquals("gone|gone|C||确定|", confirmation(DialogUtils.showNoTitleConfirmationDialog(mActivity, "C", mListener)));
        assertEquals("gone|gone|C|gone|确定|", confirmation(DialogUtils.showNoTitleAndCancelConfirmationDialog(mActivity, "C", mListener)));
    }

    @Test
    public void contentHeightIsCappedOnlyWhenLong() {
        // 200 lines make the content far taller than the cap.
        StringBuilder longText = new StringBuilder();
        for (int i = 0; i < 200; i++) {
            longText.append("line ").append(i).append('\n');
        }
        Dialog longOne = DialogUtils.showConfirmationDialog(mActivity, "T", longText.toString(), mListener);
        Dialog shortOne = DialogUtils.showConfirmationDialog(mActivity, "T", "short", mListener);
        idle();
        // A long content area is capped at 60% of the screen height; a short one keeps a negative
        // height, which is a wrap or match size rather than a fixed one.
        assertEquals((int) (mActivity.getResources().getDisplayMetrics().heightPixels * 0.6), longOne.findViewById(R.id.msv_content).getHeight());
        assertTrue(shortOne.findViewById(R.id.msv_content).getLayoutParams().height < 0);
    }

    @Test
    public void loadingShowsTheTurningImageAndAnimatedHint() {
        Dialog plain = DialogUtils.showLoadDialog(mActivity);
        Dialog hinted = DialogUtils.showLoadDialog(mActivity, "Loading");
        // A TreeSet keeps each text state once, sorted, so the check does not depend on how many
        // cycles ran.
        final Set<String> seen = new TreeSet<>();
        ((TextView) hinted.findViewById(R.id.mtv_hint)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                seen.add(s.toString());
            }
        });
        idle();
        for (Dialog dialog : new Dialog[]{plain, hinted}) {
            ImageView image = dialog.findViewById(R.id.miv_load);
            assertNotNull(image.getBackground());
            assertTrue(image.getAnimation().hasStarted());
        }
        assertEquals("gone|", shown(plain, R.id.mtv_hint));
        // Four states, adding one dot at a time and padded with spaces to the same length; the
        // plain loading dialog hides the hint.
        assertEquals("[Loading     , Loading.    , Loading. .  , Loading. . .]", seen.toString());

        // the dots stop once the dialog is dismissed and go on when it shows again
        hinted.dismiss();
        seen.clear();
        // Two seconds of looper time after dismiss produce no text change; after show again the
        // same time brings back all four states.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("[]", seen.toString());
        hinted.show();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(4, seen.size());
    }
}
