/*
 * Calls NormalNotification's static helpers with a fixed channel, pending intent, bitmap and
 * drawable ids. The notifications are read back from Robolectric's ShadowNotificationManager.
 * posted flattens a notification into one line so each case needs a single assertion. The tests
 * cover the full form, the shorter overloads, progress and full-screen notifications, and the
 * rules for posting and removing a group summary.
 */
package com.weldavel.basecore.notification;

import static android.app.Notification.FLAG_AUTO_CANCEL;
import static android.app.Notification.FLAG_GROUP_SUMMARY;
import static android.app.Notification.FLAG_ONGOING_EVENT;
import static com.weldavel.basecore.notification.NormalNotification.addNotificationAndUpdateSummaries;
import static com.weldavel.basecore.notification.NormalNotification.getNumberOfNotifications;
import static com.weldavel.basecore.notification.NormalNotification.showNotification;
import static com.weldavel.basecore.notification.NormalNotification.showSimpleFullScreen;
import static com.weldavel.basecore.notification.NormalNotification.updateNotificationSummary;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import com.weldavel.basecore.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class NormalNotificationTest {
    private static final int ICON = R.drawable.base_ic_loading;
    private static final int LARGE = R.drawable.img_write_storage;

    private final Context mContext = RuntimeEnvironment.getApplication();
    private final NotificationManager mManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
    private final ShadowNotificationManager mShadow = shadowOf(mManager);
    private final NotificationChannelBean mChannel = new NotificationChannelBean("news", "group");
    private final PendingIntent mPendingIntent = PendingIntent.getActivity(mContext, 0, new Intent("open"), PendingIntent.FLAG_IMMUTABLE);
    private final Bitmap mBitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);

    /** Channel, title, text, intent?, large icon?, small icon, ticker, time, priority, flags. */
    private String posted(int id) {
        // when is printed only if it is below 100000, as the explicit times 1234 and 5 are;
        // otherwise it is "now". flags is masked to AUTO_CANCEL (16) and ONGOING_EVENT (2), so
        // other flags are ignored.
        Notification n = mShadow.getNotification(id);
        return n.getChannelId() + " " + n.extras.getString(Notification.EXTRA_TITLE) + " " + n.extras.getString(Notification.EXTRA_TEXT)
                + " " + mPendingIntent.equals(n.contentIntent) + " " + (n.getLargeIcon() != null) + " "
                + (n.getSmallIcon() == null ? "-" : n.getSmallIcon().getResId() == ICON ? "icon" : "?") + " " + n.tickerText
                + " " + (n.when < 100000 ? n.when : "now") + " " + n.priority + " " + (n.flags & (FLAG_AUTO_CANCEL | FLAG_ONGOING_EVENT));
    }

    @Test
    public void showNotificationPostsWhatItIsGiven() {
        // Priority LOW is -1, and with these two booleans the flags are 2: ongoing without
        // auto-cancel.
        showNotification(mContext, mBitmap, ICON, "K", "T", "X", mChannel, 1234L, Notification.PRIORITY_LOW, false, true, 0, mPendingIntent, 7);
        assertEquals(1, mShadow.size());
        assertEquals("news T X true true icon K 1234 -1 2", posted(7));
    }

    /** The short forms, and the long ones they do not reach; the app's icon stands in for a small icon not given. */
    @Test
    public void everyFormPassesItsArguments() {
        mContext.getApplicationInfo().icon = ICON;
        int p = Notification.PRIORITY_HIGH;
        showNotification(mContext, mBitmap, "K", "T", "X", mChannel, 5L, p, false, true, 0, mPendingIntent, 1);
        showNotification(mContext, LARGE, ICON, "T", "X", mChannel, p, true, true, 0, mPendingIntent, 2);
        showNotification(mContext, LARGE, ICON, "K", "T", "X", mChannel, 5L, p, mPendingIntent, 3);
        showNotification(mContext, LARGE, ICON, "K", "T", "X", mChannel, p, mPendingIntent, 4);
        showNotification(mContext, LARGE, "K", "T", "X", mChannel, p, mPendingIntent, 5);
        showNotification(mContext, LARGE, "T", "X", mChannel, p, mPendingIntent, 6);
        showNotification(mContext, LARGE, "T", "X", mChannel, mPendingIntent, 7);
        showNotification(mContext, mBitmap, ICON, "K", "T", "X", mChannel, 5L, p, mPendingIntent, 8);
        showNotification(mContext, mBitmap, ICON, "K", "T", "X", mChannel, p, mPendingIntent, 9);
        showNotification(mContext, mBitmap, "K", "T", "X", mChannel, p, mPendingIntent, 10);
        showNotification(mContext, mBitmap, "T", "X", mChannel, p, mPendingIntent, 11);
        showNotification(mContext, mBitmap, "T", "X", mChannel, mPendingIntent, 12);
        // Traced: form 1 passes false, true and gets flags 2, and form 2 passes true, true and
        // gets 18 = 16 + 2. Forms without booleans get 16 (auto-cancel). Forms without a ticker
        // show null and forms without a time show "now". Forms 7 and 12 take no priority and show
        // the default 0.
        String[] expected = {"icon K 5 1 2", "icon null now 1 18", "icon K 5 1 16", "icon K now 1 16", "icon K now 1 16",
                "icon null now 1 16", "icon null now 0 16", "icon K 5 1 16", "icon K now 1 16", "icon K now 1 16",
                "icon null now 1 16", "icon null now 0 16"};
        // The ids 1..12 line up with expected[id - 1], and the "form N" message names the overload
        // that failed.
        for (int id = 1; id <= expected.length; id++) {
            assertEquals("form " + id, "news T X true true " + expected[id - 1], posted(id));
        }
    }

    @Test
    public void progressBarAndSimpleAutoCancelNotification() {
        // Maximum 100 and progress 40 with indeterminate false, so the bar is determinate.
        NormalNotification.showNotificationProgress(mContext, "K", ICON, "T", mChannel, 100, 40, 1);
        Notification progress = mShadow.getNotification(1);
        assertEquals("100 40 false", progress.extras.getInt(Notification.EXTRA_PROGRESS_MAX) + " "
                + progress.extras.getInt(Notification.EXTRA_PROGRESS) + " "
                + progress.extras.getBoolean(Notification.EXTRA_PROGRESS_INDETERMINATE));
        // The progress notification has no text, content intent or large icon, priority 0 and
        // neither masked flag.
        assertEquals("news T null false false icon K now 0 0", posted(1));

        showSimpleFullScreen(mContext, ICON, "T", "X", mChannel, mPendingIntent, 2);
        // The full-screen form uses its text "X" as the ticker and sets auto-cancel (16), with no
        // large icon.
        assertEquals("news T X true false icon X now 0 16", posted(2));
    }

    @Test
    public void summaryShowsOnlyOverMoreThanOneOther() {
        // With only notification 1 posted, no summary appears under id 100.
        addNotificationAndUpdateSummaries(mContext, ICON, "A", "a", mChannel, mPendingIntent, "2 new", 0, "key", 100, 1);
        assertNull(mShadow.getNotification(100));

        addNotificationAndUpdateSummaries(mContext, ICON, "B", "b", mChannel, mPendingIntent, "2 new", 0, "key", 100, 2);
        Notification summary = mShadow.getNotification(100);
        // 512 is FLAG_GROUP_SUMMARY, so the summary is in group "key" and marked as one.
        assertEquals("key 512 2 new", summary.getGroup() + " " + (summary.flags & FLAG_GROUP_SUMMARY) + " "
                + summary.extras.getString(Notification.EXTRA_SUMMARY_TEXT));
        // The count leaves out the given id: ids 1, 2 and 100 minus 100 give 2, while 99 is not
        // posted, so all 3 count.
        assertEquals(2, getNumberOfNotifications(mManager, 100));
        assertEquals(3, getNumberOfNotifications(mManager, 99));

        // Cancelling 2 leaves one notification, so updating the summary removes it, and only
        // notification 1 remains.
        mManager.cancel(2);
        updateNotificationSummary(mContext, mChannel, 100, "key", "1 new", ICON);
        assertNull(mShadow.getNotification(100));
        assertEquals(1, mShadow.size());
    }
}
