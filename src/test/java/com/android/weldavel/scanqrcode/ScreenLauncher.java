/*
 * Starts one scan activity under Robolectric by hand and reports what it did. The activity class
 * comes from a system property, a back camera is registered first, and every permission request
 * the activity starts is granted. If an image path is given, the picture is scaled to the camera's
 * preview size, turned into an NV21 frame and fed until the activity finishes. The main looper is
 * then idled, the app's broadcasts and the activity's result are printed, and the window is drawn
 * into a PNG file.
 */
package com.android.weldavel.scanqrcode;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.hardware.Camera;
import android.os.Looper;
import android.view.View;

import com.huawei.hms.ml.scan.HmsScan;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Starts one scan screen with Robolectric as its host; not part of the test suite. Run with
 * mvn -q test -Dtest=ScreenLauncher -Dscreen=ScanQRActivity|ScanActivity [-Dimage=picture] [-Dpng=target/screen.png]
 * The picture is taken as the whole view of the back camera, so a code belongs in its middle.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ScanTestSupport.RecordingCamera.class)
public class ScreenLauncher {

    @Test
    public void launch() throws Exception {
        // The property holds a simple class name looked up in this class's package, with
        // ScanQRActivity as the default; asSubclass throws ClassCastException if the class is not
        // an Activity.
        Class<? extends Activity> screen = Class.forName(getClass().getPackage().getName() + "."
                + System.getProperty("screen", "ScanQRActivity")).asSubclass(Activity.class);
        ScanTestSupport.addBackCamera();
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen, new Intent(ScanTestSupport.app(), screen)).setup();
        Activity activity = controller.get();
        // the user allows each permission the screen asks for
        while (shadowOf(activity).peekNextStartedActivityForResult() != null) {
            // Peeking leaves the request in place, so the loop ends only once answerPermission has
            // taken each pending request.
            System.out.println("Allowed: " + ScanTestSupport.answerPermission(controller, true));
        }
        String image = System.getProperty("image");
        if (image != null && !image.isEmpty()) {
            Bitmap picture = BitmapFactory.decodeFile(image);
            if (picture == null) {
                throw new IllegalArgumentException("Cannot read " + image);
            }
            // The frame has to match the preview size set on RecordingCamera.last, so the picture
            // is stretched to exactly those dimensions.
            Camera.Size size = ScanTestSupport.RecordingCamera.last.getParameters().getPreviewSize();
            byte[] frame = toNv21(Bitmap.createScaledBitmap(picture, size.width, size.height, true));
            // The same frame is fed at most five times, and feeding stops early once the screen is
            // finishing.
            for (int i = 0; i < 5 && !activity.isFinishing(); i++) {
                ScanTestSupport.feed(frame);
            }
        }
        // Runs main-looper work that falls due within one simulated second, so results posted
        // after the frames land before they are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        for (Intent broadcast : shadowOf(ScanTestSupport.app()).getBroadcastIntents()) {
            System.out.println("Broadcast: " + describe(broadcast));
        }
        System.out.println(!activity.isFinishing() ? "Result: none, the screen is still open" : "Result: "
                + (shadowOf(activity).getResultCode() == Activity.RESULT_OK ? "RESULT_OK " : "RESULT_CANCELED ")
                + describe(shadowOf(activity).getResultIntent()));

        View root = activity.getWindow().getDecorView();
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        String png = System.getProperty("png", "target/screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen: " + png);
    }

    private static String describe(Intent intent) {
        if (intent == null) {
            return "no data";
        }
        // Builds the action, then each extra as key=value separated by spaces; an intent with no
        // action and extras {count=2} gives "count=2".
        StringBuilder text = new StringBuilder(intent.getAction() == null ? "" : intent.getAction());
        if (intent.getExtras() != null) {
            for (String key : intent.getExtras().keySet()) {
                Object value = intent.getExtras().get(key);
                text.append(text.length() > 0 ? " " : "").append(key).append('=').append(value instanceof HmsScan
                        ? "HmsScan(" + ((HmsScan) value).getOriginalValue() + ")" : value);
            }
        }
        return text.toString();
    }

    /**
     * Turns the picture into a camera frame: luma from its colours, neutral chroma.
     */
    private static byte[] toNv21(Bitmap picture) {
        int width = picture.getWidth(), height = picture.getHeight();
        int[] pixels = new int[width * height];
        picture.getPixels(pixels, 0, width, 0, 0, width, height);
        // NV21 is a full-size luma plane followed by interleaved chroma for a quarter of the
        // pixels; for example, 640×480 needs 307200 + 153600 = 460800 bytes.
        byte[] nv21 = new byte[width * height * 3 / 2];
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            // The weights 77, 150 and 29 add up to 256, so the shift by 8 keeps luma in 0..255; a
            // white pixel gives 256*255>>8 = 255.
            nv21[i] = (byte) ((77 * ((p >> 16) & 0xff) + 150 * ((p >> 8) & 0xff) + 29 * (p & 0xff)) >> 8);
        }
        // Chroma bytes of 128 carry no colour, so the frame is grey.
        java.util.Arrays.fill(nv21, width * height, nv21.length, (byte) 128);
        return nv21;
    }
}
