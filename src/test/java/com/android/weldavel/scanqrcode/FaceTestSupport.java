package com.android.weldavel.scanqrcode;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * What the calling app, the user and the face in front of the camera do for ScanActivity's face tab.
 */
public class FaceTestSupport {

    /**
     * Every text the face hint showed, in order.
     */
    public final List<String> hints = new ArrayList<>();
    public final ActivityController<ScanActivity> controller;
    public final ScanActivity activity;

    /**
     * Starts ScanActivity (with a front lens too when asked), allows the camera and taps the face
     * tab, then waits out the card flip after which capture starts.
     */
    public FaceTestSupport(boolean withFrontLens) {
        ScanTestSupport.addBackCamera();
        if (withFrontLens) {
            Camera.CameraInfo front = new Camera.CameraInfo();
            front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
            // The front lens is turned 270 degrees, the opposite quarter turn to the back lens's
            // 90.
            front.orientation = 270;
            // Id 1 is the front lens, next to the back lens at id 0.
            ShadowCamera.addCameraInfo(1, front);
        }
        controller = Robolectric.buildActivity(ScanActivity.class).setup();
        activity = controller.get();
        // The camera must be allowed before the face tab is tapped, or there is no preview to
        // capture from.
        ScanTestSupport.answerPermission(controller, true);
        activity.findViewById(R.id.tv_scan_face).performClick();
        waitCardFlip();
        ((TextView) activity.findViewById(R.id.tv_scan_hint)).addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void afterTextChanged(Editable s) {
                hints.add(s.toString());
            }
        });
    }

    public void waitCardFlip() {
        // Moves the main looper clock on by the full flip time read from resources, running
        // everything posted within it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(
                activity.getResources().getInteger(R.integer.card_flip_time_full)));
    }

    /**
     * A 640x480 NV21 frame, dark but for a face: rows top..bottom-1 and columns left..right-1,
     * its left half brighter (250) than its right half (210). No face when right is 0.
     */
    public static byte[] face(int left, int top, int right, int bottom) {
        int width = 640;
        // Luma plane plus half as many chroma bytes: 640*480 = 307200, and the total is 460800.
        byte[] nv21 = new byte[width * 480 * 3 / 2];
        // A luma of 16 is the dark background.
        Arrays.fill(nv21, (byte) 16);
        // A chroma of 128 means no colour, so red in the decoded image equals brightness.
        Arrays.fill(nv21, width * 480, nv21.length, (byte) 128);
        // When right is at most left, the inner loop never runs and the frame has no face.
        for (int y = top; y < bottom; y++) {
            for (int x = left; x < right; x++) {
                // For FACE the split is at (192+448)/2 = 320.
                nv21[y * width + x] = (byte) (x < (left + right) / 2 ? 250 : 210);
            }
        }
        return nv21;
    }

    /**
     * The calling app's broadcast to the screen.
     */
    public void send(Intent intent) {
        // Limited to this app's package, as the screen's receiver expects.
        activity.sendBroadcast(intent.setPackage(activity.getPackageName()));
        // Runs the receiver before returning.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The base64Result of each send_scan_base64_action broadcast so far; each must stay in the app.
     */
    public static List<String> base64Broadcasts() {
        List<String> results = new ArrayList<>();
        // Iterates over a copy, since the face worker may broadcast from its own thread during the
        // loop.
        for (Intent intent : new ArrayList<>(shadowOf(ScanTestSupport.app()).getBroadcastIntents())) {
            if (ScanActivity.SEND_SCAN_BASE64_ACTION.equals(intent.getAction())) {
                assertEquals(ScanTestSupport.app().getPackageName(), intent.getPackage());
                results.add(intent.getStringExtra(ScanActivity.BASE64_RESULT_KEY));
            }
        }
        return results;
    }

    /**
     * Waits up to 10 s, running the main looper, for what the FaceManager worker thread does.
     */
    public static boolean await(BooleanSupplier done) throws InterruptedException {
        // The deadline is 10 s from now.
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            // Idles the main looper each turn so that work the worker posts to it runs.
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Checked once more, since the deadline may pass just as the condition comes true.
        return done.getAsBoolean();
    }

    /**
     * Waits until the FaceManager worker sleeps in its timed wait.
     */
    public static void awaitWorkerWaiting() throws InterruptedException {
        // 500 tries 20 ms apart give up after about 10 s.
        for (int i = 0; i < 500; i++) {
            for (Map.Entry<Thread, StackTraceElement[]> e : Thread.getAllStackTraces().entrySet()) {
                if (e.getKey().getState() == Thread.State.TIMED_WAITING
                        && Arrays.toString(e.getValue()).contains("FaceDetectionModel.run")) {
                    return;
                }
            }
            Thread.sleep(20);
        }
        throw new AssertionError("the face worker never waited");
    }
}
