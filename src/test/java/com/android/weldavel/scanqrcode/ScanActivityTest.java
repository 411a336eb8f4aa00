/*
 * Robolectric tests of ScanActivity's two tabs: which screen the content area shows, how the tab
 * labels are styled, that the QR tab still decodes and returns a code, and that recreation keeps
 * the chosen tab. setUp grants the camera before each test, and tap runs the looper past the tab
 * slide so that assertions see the settled screen.
 */
package com.android.weldavel.scanqrcode;

import static com.android.weldavel.scanqrcode.ScanTestSupport.answerPermission;
import static com.android.weldavel.scanqrcode.ScanTestSupport.feed;
import static com.android.weldavel.scanqrcode.ScanTestSupport.frame;
import static com.android.weldavel.scanqrcode.ScanTestSupport.scanBroadcasts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.TextView;

import com.huawei.hms.ml.scan.HmsScan;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ScanTestSupport.RecordingCamera.class)
public class ScanActivityTest {

    private ActivityController<ScanActivity> mController;

    @Before
    public void setUp() {
        ScanTestSupport.addBackCamera();
        mController = Robolectric.buildActivity(ScanActivity.class,
                new Intent(ScanTestSupport.app(), ScanActivity.class)).setup();
        assertEquals(Manifest.permission.CAMERA, answerPermission(mController, true));
        // Only the camera is asked for here; no second permission request follows.
        assertNull(shadowOf(mController.get()).getNextStartedActivityForResult());
    }

    private void tap(int id) {
        mController.get().findViewById(id).performClick();
        // past the tab slide
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /**
     * Checks which screen the content shows and that its label alone is bold and larger.
     */
    private View assertShows(boolean qr) {
        Activity activity = mController.get();
        ViewGroup content = activity.findViewById(R.id.all_content);
        // A single child means switching tabs replaces the screen rather than stacking another
        // one.
        assertEquals(1, content.getChildCount());
        // Each screen is told apart by a view that only it has: the crop box for QR, the hint text
        // for face.
        assertEquals(qr, activity.findViewById(R.id.capture_crop_view) != null);
        assertEquals(!qr, activity.findViewById(R.id.tv_scan_hint) != null);
        // getTextSize is in px, so the expected 18 sp and 16 sp are multiplied by scaledDensity;
        // at a scaledDensity of 2 that gives 36 and 32 px.
        float sp = activity.getResources().getDisplayMetrics().scaledDensity;
        TextView shown = activity.findViewById(qr ? R.id.tv_scan_qr : R.id.tv_scan_face);
        TextView other = activity.findViewById(qr ? R.id.tv_scan_face : R.id.tv_scan_qr);
        assertEquals(18 * sp, shown.getTextSize(), 0.01);
        assertTrue(shown.getTypeface().isBold());
        assertEquals(16 * sp, other.getTextSize(), 0.01);
        assertTrue(!other.getTypeface().isBold());
        return content.getChildAt(0);
    }

    @Test
    public void tabsSwapScreenAndQrTabScans() throws Exception {
        View qr = assertShows(true);
        // 扫描时扫描线循环下移，停止扫描后不再移动
        View line = qr.findViewById(R.id.capture_scan_line);
        // A second on the looper lets the scan-line animation start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(Animation.INFINITE, line.getAnimation().getRepeatCount());
        // Tapping the tab already shown keeps the same screen view.
        tap(R.id.tv_scan_qr);
        assertSame(qr, assertShows(true));

        tap(R.id.tv_scan_face);
        View face = assertShows(false);
        // Leaving the QR tab clears the scan line's animation.
        assertNull(line.getAnimation());
        tap(R.id.tv_scan_face);
        assertSame(face, assertShows(false));

        tap(R.id.tv_scan_qr);
        assertShows(true);
        // A decoded code is broadcast and is also returned as RESULT_OK, with the HmsScan under
        // scanResult.
        feed(frame("tab-code"));
        assertEquals(Collections.singletonList("tab-code"), scanBroadcasts());
        assertEquals(Activity.RESULT_OK, shadowOf(mController.get()).getResultCode());
        HmsScan scan = shadowOf(mController.get()).getResultIntent().getParcelableExtra("scanResult");
        assertEquals("tab-code", scan.getOriginalValue());
        assertTrue(mController.get().isFinishing());
    }

    @Test
    public void closedScreenTakesNoLateVisitCode() {
        // Back sends the one empty scan result, and the visit code broadcast after destroy must
        // not add another.
        mController.get().onBackPressed();
        mController.pause().stop().destroy();
        ScanTestSupport.app().sendBroadcast(new Intent(ScanActivity.SEND_FACE_VISIT_CODE_ACTION)
                .setPackage(ScanTestSupport.app().getPackageName()).putExtra(ScanActivity.VISIT_CODE_KEY, "late"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Collections.singletonList(""), scanBroadcasts());
    }

    @Test
    public void recreationKeepsTheTabShown() throws Exception {
        // Recreated before any tap, the screen shows the QR tab; after a switch to face,
        // recreation keeps the face tab.
        mController.recreate();
        assertShows(true);
        tap(R.id.tv_scan_face);
        mController.recreate();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertShows(false);

        tap(R.id.tv_scan_qr);
        assertShows(true);
        // Frames reach the camera opened after recreation and are still decoded.
        feed(frame("after-turn"));
        assertEquals(Collections.singletonList("after-turn"), scanBroadcasts());
    }
}
