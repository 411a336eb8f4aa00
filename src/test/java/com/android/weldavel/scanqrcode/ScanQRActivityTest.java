/*
 * Robolectric tests of ScanQRActivity. They cover the centred crop box and moving scan line,
 * ending on the first decoded frame with a broadcast and an OK result, cancelling by close button,
 * back key or refused permission, and scanning after recreation. Every ending is checked through
 * the in-app scan broadcasts, which carry an empty result on cancel.
 */
package com.android.weldavel.scanqrcode;

import static com.android.weldavel.scanqrcode.ScanTestSupport.answerPermission;
import static com.android.weldavel.scanqrcode.ScanTestSupport.feed;
import static com.android.weldavel.scanqrcode.ScanTestSupport.frame;
import static com.android.weldavel.scanqrcode.ScanTestSupport.scanBroadcasts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;

import com.huawei.hms.ml.scan.HmsScan;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ScanTestSupport.RecordingCamera.class)
public class ScanQRActivityTest {

    @Before
    public void setUp() {
        // Each test needs a back lens; this call also clears the camera recorded by an earlier
        // test.
        ScanTestSupport.addBackCamera();
    }

    /**
     * After setup the screen has already started its permission request, which answerPermission
     * then replies to.
     */
    private static ActivityController<ScanQRActivity> start() {
        return Robolectric.buildActivity(ScanQRActivity.class,
                new Intent(ScanTestSupport.app(), ScanQRActivity.class)).setup();
    }

    /**
     * Starts the screen and allows the camera and then storage.
     */
    private static ScanQRActivity startAllowed() {
        ActivityController<ScanQRActivity> screen = start();
        // The camera is asked for first, and storage only after the camera is granted.
        assertEquals(Manifest.permission.CAMERA, answerPermission(screen, true));
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, answerPermission(screen, true));
        return screen.get();
    }

    @Test
    public void firstFrameWithCodeEndsScreenWithItsText() throws Exception {
        ScanQRActivity activity = startAllowed();
        View box = activity.findViewById(R.id.capture_crop_view);
        View screen = (View) box.getParent();
        // The crop box is 240 dp square, so in px it is 240 times density, for example 480 at
        // density 2.0.
        int size = (int) (240 * activity.getResources().getDisplayMetrics().density);
        assertEquals(size, box.getWidth());
        assertEquals(size, box.getHeight());
        // The box centre equals the parent centre on both axes, so the box sits in the middle of
        // the screen.
        assertEquals(screen.getWidth() / 2, box.getLeft() + size / 2);
        assertEquals(screen.getHeight() / 2, box.getTop() + size / 2);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // After a second the scan line runs a TranslateAnimation.
        assertTrue(activity.findViewById(R.id.capture_scan_line).getAnimation() instanceof TranslateAnimation);
        // A blank frame (null text draws no code) decodes nothing: the screen stays open and
        // nothing is broadcast.
        feed(frame(null));
        assertFalse(activity.isFinishing());
        assertTrue(scanBroadcasts().isEmpty());

        // The first frame with a code finishes the screen at once.
        feed(frame("visit-4711"));
        assertTrue(activity.isFinishing());
        assertEquals(Collections.singletonList("visit-4711"), scanBroadcasts());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        HmsScan scan = shadowOf(activity).getResultIntent().getParcelableExtra("scanResult");
        assertEquals("visit-4711", scan.getOriginalValue());
    }

    @Test
    public void closeButtonAndBackCancel() {
        ScanQRActivity closed = startAllowed();
        closed.findViewById(R.id.iv_scan_close).performClick();
        // both permissions are now allowed, so this screen asks for none
        ScanQRActivity backed = start().get();
        // Back is sent as a key-down and key-up pair, the way a hardware key delivers it.
        backed.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        backed.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));

        // Both cancels broadcast an empty result and leave RESULT_CANCELED with no result intent.
        assertEquals(Arrays.asList("", ""), scanBroadcasts());
        for (ScanQRActivity activity : Arrays.asList(closed, backed)) {
            assertTrue(activity.isFinishing());
            assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
            assertNull(shadowOf(activity).getResultIntent());
        }
    }

    @Test
    public void refusedPermissionToastsAndCancels() {
        ActivityController<ScanQRActivity> noCamera = start();
        answerPermission(noCamera, false);
        // Each refusal shows its own toast for the refused permission, and then the screen
        // cancels.
        assertEquals("请打开相机权限", ShadowToast.getTextOfLatestToast());

        ActivityController<ScanQRActivity> noStorage = start();
        answerPermission(noStorage, true);
        // Storage is refused only after the camera is allowed, because storage is asked for
        // second.
        answerPermission(noStorage, false);
        assertEquals("请打开存储权限", ShadowToast.getTextOfLatestToast());

        assertEquals(Arrays.asList("", ""), scanBroadcasts());
        for (ScanQRActivity activity : Arrays.asList(noCamera.get(), noStorage.get())) {
            assertTrue(activity.isFinishing());
            assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        }
    }

    @Test
    public void recreatedScreenKeepsOnePreviewAndScans() throws Exception {
        ActivityController<ScanQRActivity> controller = start();
        answerPermission(controller, true);
        answerPermission(controller, true);
        // Both permissions are granted before recreate, so the recreated instance has nothing left
        // to ask for.
        controller.recreate();
        ScanQRActivity activity = controller.get();

        // One child under all_content shows that recreation did not leave two previews.
        assertEquals(1, ((android.view.ViewGroup) activity.findViewById(R.id.all_content)).getChildCount());
        feed(frame("after-turn"));
        assertEquals(Collections.singletonList("after-turn"), scanBroadcasts());
        assertTrue(activity.isFinishing());
    }
}
