/*
 * Robolectric tests for BaseActivity's helpers, run through TestScreenActivity, whose answers,
 * received and installFailed fields the tests read. They cover permission checks answered at once
 * or after the system request, toasts shown from a worker thread and from the main thread,
 * broadcast receivers dropped when a fragment detaches or the activity is destroyed, and APK
 * installs made either directly or after the unknown-sources settings screen. The private helpers
 * at the end play the system's part: they answer the last permission request, send broadcasts, and
 * drain the main looper, where much of the work is posted.
 */
package com.weldavel.basecore.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.StrictMode;
import android.os.strictmode.Violation;
import android.provider.Settings;
import android.widget.Toast;

import com.weldavel.basecore.Consts;
import com.weldavel.basecore.R;
import com.weldavel.basecore.ui.fragment.BaseNoDataBindingFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {
    /**
     * Used only to build the expected install Uri, where it is appended after "/root".
     */
    private static final String APK = "/sdcard/Download/update.apk";

    private ActivityController<TestScreenActivity> mController;
    private TestScreenActivity mActivity;

    @Before
    public void setUp() {
        // Each test starts from a fresh, resumed activity.
        mController = Robolectric.buildActivity(TestScreenActivity.class).setup();
        mActivity = mController.get();
    }

    @Test
    public void handlePermission_answersAtOnceWhenHeld_elseAfterTheSystemRequest() {
        // CAMERA is granted first, so handlePermission must answer without asking the system, and
        // no request is recorded.
        shadowOf(mActivity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        mActivity.handlePermission(Consts.PERMISSION_CAMERA, mActivity.callback);
        assertNull(shadowOf(mActivity).getLastRequestedPermission());

        mActivity.handlePermission(Consts.PERMISSION_RECORD_AUDIO, mActivity.callback);
        // The single true comes from the camera call; the audio request stays pending until the
        // simulated system answer adds a second true.
        assertEquals(Arrays.asList(true), mActivity.answers);
        answerPermissionRequest(Manifest.permission.RECORD_AUDIO, PackageManager.PERMISSION_GRANTED);
        assertEquals(Arrays.asList(true, true), mActivity.answers);
    }

    @Test
    public void handlePermission_refusedOrCancelledRequestAnswersFalse() {
        mActivity.handlePermission(Consts.PERMISSION_WRITE_CONTACTS, mActivity.callback);
        answerPermissionRequest(Manifest.permission.WRITE_CONTACTS, PackageManager.PERMISSION_DENIED);
        assertEquals(Arrays.asList(false), mActivity.answers);

        // 用户取消请求时结果为空
        mActivity = Robolectric.buildActivity(TestScreenActivity.class).setup().get();
        mActivity.handlePermission(Consts.PERMISSION_GET_ACCOUNTS, mActivity.callback);
        ShadowActivity.PermissionsRequest request = shadowOf(mActivity).getLastRequestedPermission();
        // Empty arrays stand for a request the user cancelled; the callback must get false.
        mActivity.onRequestPermissionsResult(request.requestCode, new String[0], new int[0]);
        assertEquals(Arrays.asList(false), mActivity.answers);
    }

    @Test
    public void toast_showsFromOtherThreadsAndTheMainThread() throws Exception {
        // Both toasts are raised off the main thread; they only show after join and a looper
        // drain.
        Thread worker = new Thread(new Runnable() {
            @Override
            public void run() {
                mActivity.toast(R.string.cancel);
                mActivity.toast("worker", Toast.LENGTH_LONG);
            }
        });
        worker.start();
        worker.join();
        idle();
        // Two toasts shown; the latest has the worker text and LENGTH_LONG.
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals("worker", ShadowToast.getTextOfLatestToast());
        assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());

        // On the main thread the toast shows without draining the looper.
        mActivity.toast("main");
        assertEquals("main", ShadowToast.getTextOfLatestToast());
        mActivity.toast(R.string.ok, Toast.LENGTH_SHORT);
        assertEquals(mActivity.getString(R.string.ok), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void registerReceiver_deliversItsActionsUntilTheFragmentDetachesAndTheActivityIsDestroyed() {
        ListeningFragment fragment = new ListeningFragment();
        // The fragment's initData registers ListeningFragment.ACTION once it is added.
        mActivity.getSupportFragmentManager().beginTransaction().add(R.id.fl_content, fragment).commitNow();
        // Three actions are sent; each listener must get only its own, and "test.OTHER" reaches
        // neither.
        broadcast(ListeningFragment.ACTION, TestScreenActivity.ACTION, "test.OTHER");
        assertEquals(Arrays.asList(TestScreenActivity.ACTION), mActivity.received);
        assertEquals(Arrays.asList(ListeningFragment.ACTION), fragment.received);

        // After the fragment is removed its receiver must be gone, so its count stays at 1.
        mActivity.getSupportFragmentManager().beginTransaction().remove(fragment).commitNow();
        broadcast(ListeningFragment.ACTION);
        assertEquals(1, fragment.received.size());
        // Destroying the activity must drop its own receiver as well.
        mController.pause().stop().destroy();
        broadcast(TestScreenActivity.ACTION);
        assertEquals(1, mActivity.received.size());
    }

    @Test
    public void requestInstallApk_installsAtOnceWhereAllowed() {
        List<Violation> violations = new ArrayList<>();
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().detectFileUriExposure()
                .penaltyListener(Runnable::run, violations::add).build());
        try {
            shadowOf(mActivity.getPackageManager()).setCanRequestPackageInstalls(true);
            mActivity.requestInstallApk(APK);
        } finally {
            // The policy is reset in finally so that a failure does not leak into other tests.
            StrictMode.setVmPolicy(StrictMode.VmPolicy.LAX);
        }
        assertEquals(Collections.emptyList(), violations);
        assertNull(shadowOf(mActivity).getLastRequestedPermission());
        assertInstallerStarted();
    }

    @Test
    public void requestInstallApk_refusedOpensUnknownSourcesSettings_thenInstallsOrFails() {
        // With installs not allowed, the base asks for REQUEST_INSTALL_PACKAGES; denying it opens
        // the unknown-sources settings for a result.
        shadowOf(mActivity.getPackageManager()).setCanRequestPackageInstalls(false);
        mActivity.requestInstallApk(APK);
        Intent settings = refuseInstallPermission();
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, settings.getAction());
        assertEquals(Uri.parse("package:" + mActivity.getPackageName()), settings.getData());
        // Returning RESULT_OK from settings must start the installer and leave installFailed
        // false.
        shadowOf(mActivity).receiveResult(settings, Activity.RESULT_OK, null);
        assertInstallerStarted();
        assertFalse(mActivity.installFailed);

        // Second round: a cancelled settings screen sets installFailed and starts no installer.
        mActivity.requestInstallApk(APK);
        shadowOf(mActivity).receiveResult(refuseInstallPermission(), Activity.RESULT_CANCELED, null);
        assertTrue(mActivity.installFailed);
        assertNull(shadowOf(mActivity).getNextStartedActivity());
    }

    /**
     * Denies the install permission, checks that settings was started with
     * GET_UNKNOWN_APP_SOURCES, and clears the started list so the next check sees only the
     * installer.
     */
    private Intent refuseInstallPermission() {
        answerPermissionRequest(Manifest.permission.REQUEST_INSTALL_PACKAGES, PackageManager.PERMISSION_DENIED);
        ShadowActivity.IntentForResult settings = shadowOf(mActivity).getNextStartedActivityForResult();
        assertEquals(BaseActivity.GET_UNKNOWN_APP_SOURCES, settings.requestCode);
        shadowOf(mActivity).clearNextStartedActivities();
        return settings.intent;
    }

    private void assertInstallerStarted() {
        Intent install = shadowOf(mActivity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        // 经应用的 FileProvider 交出 apk，安装器得到读取权限
        assertEquals(Uri.parse("content://" + mActivity.getPackageName() + ".fileprovider/root" + APK), install.getData());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    /**
     * Asserts that exactly this one permission was requested, then feeds back a single result
     * under the recorded request code.
     */
    private void answerPermissionRequest(String permission, int grant) {
        ShadowActivity.PermissionsRequest request = shadowOf(mActivity).getLastRequestedPermission();
        assertArrayEquals(new String[]{permission}, request.requestedPermissions);
        mActivity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{grant});
    }

    /**
     * Sends through the application context, then drains the looper so delivery happens before the
     * asserts.
     */
    private void broadcast(String... actions) {
        for (String action : actions) {
            mActivity.getApplication().sendBroadcast(new Intent(action));
        }
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Registers ACTION in initData and logs every action it receives.
     */
    public static class ListeningFragment extends BaseNoDataBindingFragment {
        static final String ACTION = "test.fragment.ACTION";
        final List<String> received = new ArrayList<>();

        @Override
        protected int getContentLayoutId() {
            return R.layout.base_dialog_title;
        }

        @Override
        protected void initView(Bundle savedInstanceState) {
        }

        @Override
        protected void initClickActions(Bundle savedInstanceState) {
        }

        @Override
        protected void initData(Bundle savedInstanceState) {
            registerReceiver(new String[]{ACTION});
        }

        @Override
        protected void handleReceiver(Context context, Intent intent) {
            received.add(intent.getAction());
        }
    }
}
