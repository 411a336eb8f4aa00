package com.android.weldavel.scanqrcode;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Looper;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * What the host, the user and the camera do for the scan screens under Robolectric.
 */
public class ScanTestSupport {

    /**
     * Keeps the camera that the screen opened last, which Robolectric offers no way to fetch.
     */
    @Implements(Camera.class)
    public static class RecordingCamera extends ShadowCamera {
        /**
         * This is static, so addBackCamera clears it at the start of each test.
         */
        public static Camera last;

        @Implementation
        protected static Camera open(int id) {
            last = ShadowCamera.open(id);
            return last;
        }
    }

    /**
     * Declares a back lens turned 90 degrees, as on a phone held upright.
     */
    public static void addBackCamera() {
        // Clears the camera of an earlier test so it is never fed by mistake.
        RecordingCamera.last = null;
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        // 90 degrees makes landscape frames upright on a portrait screen.
        back.orientation = 90;
        ShadowCamera.addCameraInfo(0, back);
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * The user answers the permission dialog the screen opened last. As on a device, the dialog
     * pauses the screen, the answer comes back as the dialog's activity result, and the screen is
     * resumed unless it finished.
     *
     * @return the permission that was asked for
     */
    public static String answerPermission(ActivityController<? extends Activity> screen, boolean allow) {
        // On a device the dialog covers the screen, so the screen is paused first.
        screen.pause();
        String name = answerPermission(screen.get(), allow);
        // A refusal may finish the screen, and a finished screen is not resumed.
        if (!screen.get().isFinishing()) {
            screen.resume();
            shadowOf(Looper.getMainLooper()).idle();
        }
        return name;
    }

    /**
     * The same answer without the pause and resume around the dialog.
     */
    public static String answerPermission(Activity activity, boolean allow) {
        // The permission dialog is the activity that the screen last started for a result.
        Intent dialog = shadowOf(activity).getNextStartedActivityForResult().intent;
        String[] names = dialog.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        if (allow) {
            // Grants or denies the permission at app level too, so later permission checks agree
            // with the answer.
            shadowOf(app()).grantPermissions(names);
        } else {
            shadowOf(app()).denyPermissions(names);
        }
        int[] results = new int[names.length];
        // Gives one result per name asked for, all the same answer.
        Arrays.fill(results, allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        shadowOf(activity).receiveResult(dialog, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results));
        shadowOf(Looper.getMainLooper()).idle();
        // Only the first name is returned; the screens here ask for one permission per dialog.
        return names[0];
    }

    /**
     * A 640x480 NV21 preview frame, white, with a 200 px QR code of the text in its middle (none
     * when text is null).
     */
    public static byte[] frame(String text) throws Exception {
        int width = 640, height = 480, size = 200;
        byte[] nv21 = new byte[width * height * 3 / 2];
        // A luma of 255 makes the frame white.
        Arrays.fill(nv21, (byte) 255);
        // A chroma of 128 means no colour.
        Arrays.fill(nv21, width * height, nv21.length, (byte) 128);
        if (text != null) {
            BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size);
            for (int y = 0; y < size; y++) {
                for (int x = 0; x < size; x++) {
                    if (code.get(x, y)) {
                        // Dark modules go into the luma plane only, offset (480-200)/2 = 140 rows
                        // and (640-200)/2 = 220 columns to centre the code.
                        nv21[(y + (height - size) / 2) * width + x + (width - size) / 2] = 0;
                    }
                }
            }
        }
        return nv21;
    }

    /**
     * Hands one frame to the camera the screen has open.
     */
    public static void feed(byte[] nv21) {
        // Delivers the frame to the camera's preview callback as the device would.
        shadowOf(RecordingCamera.last).invokePreviewCallback(nv21);
        // Runs whatever the callback posted to the main thread, such as the result and finish.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The scanResult of each send_scan_qr_code_action broadcast so far; each must stay in the app.
     */
    public static List<String> scanBroadcasts() {
        List<String> results = new ArrayList<>();
        for (Intent intent : shadowOf(app()).getBroadcastIntents()) {
            if (ScanQRActivity.SEND_SCAN_QR_CODE_ACTION.equals(intent.getAction())) {
                // Every scan broadcast must be limited to this app's package.
                assertEquals(app().getPackageName(), intent.getPackage());
                results.add(intent.getStringExtra(ScanQRActivity.SCAN_RESULT_KEY));
            }
        }
        return results;
    }
}
