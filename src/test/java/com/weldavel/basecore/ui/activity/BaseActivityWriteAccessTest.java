/*
 * Robolectric tests for BaseActivity's storage-access flows that gain write access to an SD card
 * or an OTG drive. setUp saves the dialog colours, mounts two removable volumes and registers a
 * picker for ACTION_OPEN_DOCUMENT_TREE. Each test calls handleSAFDialog or handleOTGPermission;
 * true means a dialog was shown and the callback waits, false means it was answered at once. It
 * then presses a dialog button, feeds a tree Uri back as the picker result, and checks the toast,
 * the stored tree Uri, the persisted Uri permissions and the booleans in answers.
 */
package com.weldavel.basecore.ui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.UriPermission;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.UserHandle;
import android.os.storage.StorageManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.weldavel.basecore.Consts;
import com.weldavel.basecore.R;
import com.weldavel.basecore.util.SharedPreferencesUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowStorageManager;
import org.robolectric.shadows.StorageVolumeBuilder;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static com.weldavel.basecore.ui.activity.BaseActivity.OPEN_DOCUMENT_TREE;
import static com.weldavel.basecore.ui.activity.BaseActivity.OPEN_DOCUMENT_TREE_OTG;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityWriteAccessTest {
    /**
     * %3A is the encoded ':', so a volume root reads "<id>:" and anything after the colon is a
     * subfolder.
     */
    private static final String TREE = "content://com.android.externalstorage.documents/tree/";
    private static final Uri SD_ROOT = Uri.parse(TREE + "1A2B-3C4D%3A");
    private static final Uri OTG_ROOT = Uri.parse(TREE + "5E6F-7A8B%3A");
    /**
     * Paths on each volume, under /storage/<id>, matching the ids of the mounted volumes.
     */
    private static final String SD_FILE = "/storage/1A2B-3C4D/DCIM/a.jpg";
    private static final String OTG_FILE = "/storage/5E6F-7A8B/b.txt";

    private TestScreenActivity mActivity;

    @Before
    public void setUp() {
        mActivity = Robolectric.buildActivity(TestScreenActivity.class).setup().get();
        // commit() writes synchronously, so the dialog can read these colours as soon as it is
        // built.
        mActivity.getSharedPreferences(Consts.BASE_CORE_PREFS_FILE, Context.MODE_PRIVATE).edit()
                .putInt(Consts.TEXT_COLOR, Color.YELLOW)
                .putInt(Consts.BACKGROUND_COLOR, Color.DKGRAY)
                .commit();
        // 新安装：SD卡和U盘都已挂载为可移除存储卷，尚未保存任何路径
        ShadowStorageManager storage = shadowOf(mActivity.getSystemService(StorageManager.class));
        // Both volumes are mounted, removable and not primary; their ids match SD_FILE and
        // OTG_FILE.
        for (String id : new String[]{"1A2B-3C4D", "5E6F-7A8B"}) {
            storage.addStorageVolume(new StorageVolumeBuilder(id, new File("/storage/" + id), id,
                    UserHandle.getUserHandleForUid(0), Environment.MEDIA_MOUNTED).setIsPrimary(false).setIsRemovable(true).build());
        }
        // 系统的文档树选择器
        ComponentName picker = new ComponentName("com.android.documentsui", "com.android.documentsui.PickerActivity");
        ShadowPackageManager packageManager = shadowOf(mActivity.getPackageManager());
        // Registers an activity with a filter for ACTION_OPEN_DOCUMENT_TREE and CATEGORY_DEFAULT,
        // so the picker intent resolves to something.
        packageManager.addActivityIfNotPresent(picker);
        IntentFilter filter = new IntentFilter(Intent.ACTION_OPEN_DOCUMENT_TREE);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        packageManager.addIntentFilterForActivity(picker, filter);
    }

    @Test
    public void handleSAFDialog_dialogThenPickerGrantsTheSdCard() throws Exception {
        assertTrue(mActivity.handleSAFDialog(SD_FILE, mActivity.callback));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog images load asynchronously, so the test waits for each one.
        awaitImage(dialog, R.id.write_permissions_dialog_image);
        awaitImage(dialog, R.id.write_permissions_dialog_image_sd);
        // The title colour and the dialog background must match the colours saved in setUp.
        assertEquals(Color.YELLOW, ((TextView) dialog.findViewById(R.id.dialog_title_textview)).getCurrentTextColor());
        assertEquals(Color.DKGRAY, ((ColorDrawable) dialog.getWindow().getDecorView().getBackground()).getColor());

        // The positive button starts the picker with OPEN_DOCUMENT_TREE; picking the SD root saves
        // it and persists a write grant for it.
        pick(press(BUTTON_POSITIVE, OPEN_DOCUMENT_TREE), SD_ROOT);
        assertEquals(SD_ROOT.toString(), SharedPreferencesUtils.getTreeUri(mActivity));
        assertEquals(Arrays.asList(SD_ROOT), persistedUris());

        // 已授权：立即回答 true，不再弹框
        assertFalse(mActivity.handleSAFDialog(SD_FILE, mActivity.callback));
        // The first true comes from the picker and the second from the immediate answer; only one
        // dialog was ever shown.
        assertEquals(Arrays.asList(true, true), mActivity.answers);
        assertEquals(1, ShadowAlertDialog.getShownDialogs().size());
    }

    @Test
    public void handleSAFDialog_trueAtOnceOffTheCard_asksWhenTheStoredUriIsNotPersisted_cancelAnswersFalse() {
        // A path on no removable volume is answered at once with true, and no dialog appears.
        assertFalse(mActivity.handleSAFDialog("/storage/emulated/0/a.jpg", mActivity.callback));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // A saved Uri without a persisted grant is not enough, so the dialog still appears.
        SharedPreferencesUtils.saveTreeUri(mActivity, SD_ROOT.toString());
        assertTrue(mActivity.handleSAFDialog(SD_FILE, mActivity.callback));
        // Cancelling answers false and starts no picker.
        ShadowAlertDialog.getLatestAlertDialog().getButton(BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals(Arrays.asList(true, false), mActivity.answers);
        assertNull(shadowOf(mActivity).getNextStartedActivityForResult());
    }

    @Test
    public void sdPickerResult_wrongFolderReopensPicker_theOtgCardIsRefused() {
        // The OTG Uri is saved first, so choosing that root in the SD picker can be recognised and
        // refused.
        SharedPreferencesUtils.saveOTGTreeUri(mActivity, OTG_ROOT.toString());
        mActivity.handleSAFDialog(SD_FILE, mActivity.callback);
        Intent picker = press(BUTTON_POSITIVE, OPEN_DOCUMENT_TREE);
        // The primary root and a folder under the SD root are both wrong; each shows the
        // wrong-root toast and reopens the picker.
        for (String wrong : new String[]{"primary%3A", "1A2B-3C4D%3ADCIM"}) {
            pick(picker, Uri.parse(TREE + wrong));
            assertEquals(wrong, mActivity.getString(R.string.wrong_root_selected), ShadowToast.getTextOfLatestToast());
            picker = nextPicker(OPEN_DOCUMENT_TREE);
        }
        // Choosing the OTG root for the SD request shows sd_card_otg_same, stores and persists
        // nothing, and answers the waiting callback with a single false.
        pick(picker, OTG_ROOT);
        assertEquals(mActivity.getString(R.string.sd_card_otg_same), ShadowToast.getTextOfLatestToast());
        assertEquals("", SharedPreferencesUtils.getTreeUri(mActivity));
        assertTrue(persistedUris().isEmpty());
        assertEquals(Arrays.asList(false), mActivity.answers);
    }

    @Test
    public void handleOTGPermission_dialogThenPickerStoresUriPartitionAndPath() throws Exception {
        assertTrue(mActivity.handleOTGPermission(OTG_FILE, mActivity.callback));
        awaitImage(ShadowAlertDialog.getLatestAlertDialog(), R.id.write_permissions_dialog_otg_image);

        // The OTG picker stores the tree Uri, the volume id as the partition, and /storage/<id> as
        // the path.
        pick(press(BUTTON_POSITIVE, OPEN_DOCUMENT_TREE_OTG), OTG_ROOT);
        assertEquals(Arrays.asList(true), mActivity.answers);
        assertEquals(OTG_ROOT.toString(), SharedPreferencesUtils.getOTGTreeUri(mActivity));
        assertEquals("5E6F-7A8B", SharedPreferencesUtils.getOTGPartition(mActivity));
        assertEquals("/storage/5E6F-7A8B", SharedPreferencesUtils.getOTGPath(mActivity));
        assertEquals(Arrays.asList(OTG_ROOT), persistedUris());
        // With the grant persisted, the next call is answered at once.
        assertFalse(mActivity.handleOTGPermission(OTG_FILE, mActivity.callback));
    }

    @Test
    public void otgPickerResult_wrongFolderReopensPicker_theSdCardAnswersFalse() {
        // The SD Uri is saved so that choosing it in the OTG picker is recognised and refused.
        SharedPreferencesUtils.saveTreeUri(mActivity, SD_ROOT.toString());
        mActivity.handleOTGPermission(OTG_FILE, mActivity.callback);
        // The primary root is wrong for OTG: the test expects the OTG wrong-root toast and a
        // reopened picker.
        pick(press(BUTTON_POSITIVE, OPEN_DOCUMENT_TREE_OTG), Uri.parse(TREE + "primary%3A"));
        assertEquals(mActivity.getString(R.string.wrong_root_selected_otg), ShadowToast.getTextOfLatestToast());

        pick(nextPicker(OPEN_DOCUMENT_TREE_OTG), SD_ROOT);
        assertEquals(mActivity.getString(R.string.sd_card_otg_same), ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList(false), mActivity.answers);
        assertEquals("", SharedPreferencesUtils.getOTGTreeUri(mActivity));
    }

    /**
     * Clicks the button, drains the looper so the click's work runs, then returns the picker it
     * started after checking the request code.
     */
    private Intent press(int button, int requestCode) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        idle();
        return nextPicker(requestCode);
    }

    /**
     * Delivers RESULT_OK with the tree Uri as the data, the way the system picker returns a
     * choice.
     */
    private void pick(Intent picker, Uri tree) {
        shadowOf(mActivity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(tree));
    }

    /**
     * Takes the next activity started for a result and checks that it is a document-tree picker
     * with the given request code.
     */
    private Intent nextPicker(int requestCode) {
        ShadowActivity.IntentForResult started = shadowOf(mActivity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, started.intent.getAction());
        assertEquals(requestCode, started.requestCode);
        return started.intent;
    }

    /**
     * Every persisted grant must be writable; their Uris are returned in order.
     */
    private List<Uri> persistedUris() {
        List<Uri> uris = new ArrayList<>();
        for (UriPermission permission : mActivity.getContentResolver().getPersistedUriPermissions()) {
            assertTrue(permission.isWritePermission());
            uris.add(permission.getUri());
        }
        return uris;
    }

    /** Glide 在后台线程解码，再回到主线程设置图片 */
    private static void awaitImage(AlertDialog dialog, int id) throws InterruptedException {
        ImageView image = dialog.findViewById(id);
        // Polls up to 500 times at 10 ms each, roughly 5 seconds, draining the main looper each
        // round so the posted image gets set.
        for (int i = 0; i < 500 && image.getDrawable() == null; i++) {
            Thread.sleep(10);
            idle();
        }
        assertNotNull(image.getDrawable());
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
