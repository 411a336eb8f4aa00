/*
 * Robolectric tests of ScanActivity's face tab: a face in a fed NV21 frame comes back as an
 * upright JPEG in a base64 broadcast, and broadcasts from the calling app steer capture.
 * FaceManager works on its own thread, so the tests poll with await while hints and broadcasts
 * pass through the main looper.
 */
package com.android.weldavel.scanqrcode;

import static com.android.weldavel.scanqrcode.FaceTestSupport.await;
import static com.android.weldavel.scanqrcode.FaceTestSupport.base64Broadcasts;
import static com.android.weldavel.scanqrcode.FaceTestSupport.face;
import static com.android.weldavel.scanqrcode.ScanTestSupport.feed;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.hardware.Camera;
import android.os.Looper;
import android.util.Base64;
import android.widget.TextView;

import com.android.weldavel.scanqrcode.ScanTestSupport.RecordingCamera;
import com.android.weldavel.scanqrcode.face.FaceManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCamera;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = RecordingCamera.class)
public class ScanActivityFaceTest {

    /**
     * A face 0.4 of the upright frame wide and high with its corner at 0.3: 192x256 px upright.
     */
    private static final byte[] FACE = face(192, 144, 448, 336);

    /**
     * FaceManager is a shared singleton, so each test stops it and clears its cache, keeping one
     * test's worker or stored face out of the next.
     */
    @After
    public void tearDown() {
        FaceManager.getInstance().stop();
        FaceManager.getInstance().clearCache();
    }

    /**
     * Decodes a base64Result: a JPEG 100 px wide, 133 high for FACE, of the bright face only.
     *
     * @return the face's brightness at its top and its bottom
     */
    private static int[] topAndBottom(String base64) {
        byte[] jpeg = Base64.decode(base64, Base64.DEFAULT);
        BitmapFactory.Options options = new BitmapFactory.Options();
        Bitmap face = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length, options);
        assertEquals("image/jpeg", options.outMimeType);
        assertEquals(100, face.getWidth());
        // FACE covers 256x192 px of the 640x480 frame. Turned upright it is 192 wide and 256 high,
        // so scaling it to 100 px wide gives 256*100/192 = 133.3, about 133.
        assertEquals(133, face.getHeight());
        // The frame's chroma is a neutral 128, so red tracks brightness. x=50 is the centre
        // column, and rows 20 and 113 lie 20 px inside the top and bottom edges.
        return new int[]{Color.red(face.getPixel(50, 20)), Color.red(face.getPixel(50, 113))};
    }

    private static void assertNear(int expected, int actual) {
        // Scaling and JPEG compression shift the 250 and 210 levels a little, so values within 7
        // of each other count as equal.
        assertTrue(expected + " ~ " + actual, Math.abs(expected - actual) < 8);
    }

    @Test
    public void acceptableFaceIsSentAsJpegOfTheUprightFace() throws Exception {
        FaceTestSupport screen = new FaceTestSupport(false);
        // no front lens: the switch button does nothing
        assertFalse(screen.activity.findViewById(R.id.toggle_camera).performClick());
        // A faceless frame (right = 0 draws nothing) comes before FACE, and only FACE leads to a
        // broadcast.
        feed(face(0, 0, 0, 0));
        feed(FACE);
        assertTrue(await(() -> screen.hints.size() == 3));
        assertEquals(Arrays.asList("将取景框对准人脸", "已获得人脸,正处理人脸中", "正在人脸识别中"), screen.hints);
        assertEquals(1, base64Broadcasts().size());
        // the frame's left (brighter) half is the upright face's top, turned a quarter clockwise
        int[] face = topAndBottom(base64Broadcasts().get(0));
        assertNear(250, face[0]);
        assertNear(210, face[1]);
    }

    @Test
    public void switchToFrontLensMirrorsTheFace() throws Exception {
        FaceTestSupport screen = new FaceTestSupport(true);
        Camera back = RecordingCamera.last;
        // With a front lens present the switch click is handled: the back camera is released and
        // camera 1 is opened.
        assertTrue(screen.activity.findViewById(R.id.toggle_camera).performClick());
        assertTrue(shadowOf(back).isReleased());
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        feed(FACE);
        assertTrue(await(() -> base64Broadcasts().size() == 1));
        int[] face = topAndBottom(base64Broadcasts().get(0));
        // The front lens (orientation 270) is mirrored, so brightness runs the other way and the
        // darker half ends up at the top.
        assertNear(210, face[0]);
        assertNear(250, face[1]);
    }

    @Test
    public void smallFaceSendsNothingAndOnlyAWakingErrorTakesTheNextFace() throws Exception {
        FaceTestSupport screen = new FaceTestSupport(false);
        TextView hint = screen.activity.findViewById(R.id.tv_scan_hint);
        // 98 px wide once upright
        feed(face(192, 191, 448, 289));
        // The small face is picked up, which shows the processing hint, but it is not sent.
        assertTrue(await(() -> screen.hints.contains("已获得人脸,正处理人脸中")));
        // From here the worker sits in its timed wait, so the FACE fed below arrives while nothing
        // is processing frames.
        FaceTestSupport.awaitWorkerWaiting();
        feed(FACE);
        // An error with the wake key set to false shows its text but leaves the worker asleep.
        screen.send(new Intent(ScanActivity.SEND_FACE_RECOGNITION_ERROR_ACTION)
                .putExtra(ScanActivity.FACE_RECOGNITION_ERROR_KEY, "比对失败")
                .putExtra(ScanActivity.IS_WAKE_FACE_RECOGNITION_ERROR_KEY, false));
        assertEquals("比对失败", hint.getText().toString());
        Thread.sleep(1000);
        assertEquals(0, base64Broadcasts().size());
        // without the wake key the error wakes the worker, long before its 30 s are up
        screen.send(new Intent(ScanActivity.SEND_FACE_RECOGNITION_ERROR_ACTION)
                .putExtra(ScanActivity.FACE_RECOGNITION_ERROR_KEY, "请重试"));
        assertTrue(screen.hints.contains("请重试"));
        assertTrue(await(() -> base64Broadcasts().size() == 1));
        topAndBottom(base64Broadcasts().get(0));
    }

    @Test
    public void visitCodeIsSentOnAsScanResultAndEndsCapture() {
        FaceTestSupport screen = new FaceTestSupport(false);
        // A visit code from the calling app is passed on as a QR scan result, stops face capture
        // and finishes the screen.
        screen.send(new Intent(ScanActivity.SEND_FACE_VISIT_CODE_ACTION)
                .putExtra(ScanActivity.VISIT_CODE_KEY, "V-2024"));
        assertEquals(Collections.singletonList("V-2024"), ScanTestSupport.scanBroadcasts());
        assertTrue(FaceManager.getInstance().isStop());
        assertTrue(screen.activity.isFinishing());
    }

    @Test
    public void pausingOrHidingTheTabStopsCameraAndCapture() {
        FaceTestSupport screen = new FaceTestSupport(false);
        Camera camera = RecordingCamera.last;
        assertTrue(shadowOf(camera).isPreviewing());
        assertFalse(FaceManager.getInstance().isStop());
        screen.controller.pause();
        assertTrue(shadowOf(camera).isReleased());
        assertTrue(FaceManager.getInstance().isStop());
        // left again before the card flip is over: nothing starts
        screen.controller.resume().pause();
        screen.waitCardFlip();
        assertSame(camera, RecordingCamera.last);
        assertTrue(FaceManager.getInstance().isStop());

        screen.controller.resume();
        screen.waitCardFlip();
        assertNotSame(camera, RecordingCamera.last);
        camera = RecordingCamera.last;
        assertTrue(shadowOf(camera).isPreviewing());
        assertFalse(FaceManager.getInstance().isStop());
        // Switching to the QR tab also releases the camera and stops capture, once the looper
        // runs.
        screen.activity.findViewById(R.id.tv_scan_qr).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(camera).isReleased());
        assertTrue(FaceManager.getInstance().isStop());
    }
}
