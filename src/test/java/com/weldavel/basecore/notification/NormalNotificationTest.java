package com.weldavel.basecore.notification;

import static android.app.Notification.FLAG_AUTO_CANCEL;
import static android.app.Notification.FLAG_GROUP_SUMMARY;
import static android.app.Notification.FLAG_ONGOING_EVENT;
import static com.weldavel.basecore.notification.NormalNotification.getNumberOfNotifications;
import static com.weldavel.basecore.notification.NormalNotification.showNotification;
import static com.weldavel.basecore.notification.NormalNotification.showSimpleFullScreen;
import static com.weldavel.basecore.notification.NormalNotification.updateNotificationSummary;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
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

    private final Context c = RuntimeEnvironment.getApplication();
    private final NotificationManager mManager = (NotificationManager) c.getSystemService(Context.NOTIFICATION_SERVICE);
    private final ShadowNotificationManager mShadow = shadowOf(mManager);
    private final NotificationChannelBean ch = new NotificationChannelBean("news", "group");
    private final PendingIntent pi = PendingIntent.getActivity(c, 0, new Intent("open"), PendingIntent.FLAG_IMMUTABLE);
    private final Bitmap b = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);

    /** The channel, title, text, intent and large icon, then the small icon, ticker, time, priority and flags. */
    private String posted(int id) {
        Notification n = mShadow.getNotification(id);
        return n.getChannelId() + " " + n.extras.getString(Notification.EXTRA_TITLE) + " " + n.extras.getString(Notification.EXTRA_TEXT)
                + " " + pi.equals(n.contentIntent) + " " + (n.getLargeIcon() != null) + " "
                + (n.getSmallIcon() == null ? "-" : n.getSmallIcon().getResId() == ICON ? "icon" : "?") + " " + n.tickerText
                + " " + (n.when < 100000 ? n.when : "now") + " " + n.priority + " " + (n.flags & (FLAG_AUTO_CANCEL | FLAG_ONGOING_EVENT));
    }

    @Test
    public void showNotificationPostsWhatItIsGiven() {
        showNotification(c, b, ICON, "K", "T", "X", ch, 1234L, Notification.PRIORITY_LOW, false, true, 0, pi, 7);
        assertEquals(1, mShadow.size());
        assertEquals("news T X true true icon K 1234 -1 2", posted(7));
    }

    /** The short forms, and the long ones they do not reach. */
    @Test
    public void everyFormPassesItsArguments() {
        int p = Notification.PRIORITY_HIGH;
        showNotification(c, b, "K", "T", "X", ch, 5L, p, false, true, 0, pi, 1);
        showNotification(c, LARGE, ICON, "T", "X", ch, p, true, true, 0, pi, 2);
        showNotification(c, LARGE, ICON, "K", "T", "X", ch, 5L, p, pi, 3);
        showNotification(c, LARGE, ICON, "K", "T", "X", ch, p, pi, 4);
        showNotification(c, LARGE, "K", "T", "X", ch, p, pi, 5);
        showNotification(c, LARGE, "T", "X", ch, p, pi, 6);
        showNotification(c, LARGE, "T", "X", ch, pi, 7);
        showNotification(c, b, ICON, "K", "T", "X", ch, 5L, p, pi, 8);
        showNotification(c, b, ICON, "K", "T", "X", ch, p, pi, 9);
        showNotification(c, b, "K", "T", "X", ch, p, pi, 10);
        showNotification(c, b, "T", "X", ch, p, pi, 11);
        showNotification(c, b, "T", "X", ch, pi, 12);
        String[] expected = {"- K 5 1 2", "icon null now 1 18", "icon K 5 1 16", "icon K now 1 16", "- K now 1 16",
                "- null now 1 16", "- null now 0 16", "icon K 5 1 16", "icon K now 1 16", "- K now 1 16",
                "- null now 1 16", "- null now 0 16"};
        for (int id = 1; id <= expected.length; id++) {
            assertEquals("form " + id, "news T X true true " + expected[id - 1], posted(id));
        }
    }

    @Test
    public void progressBarAndSimpleAutoCancelNotification() {
        NormalNotification.showNotificationProgress(c, "K", ICON, "T", ch, 100, 40, 1);
        Notification progress = mShadow.getNotification(1);
        assertEquals("100 40 false", progress.extras.getInt(Notification.EXTRA_PROGRESS_MAX) + " "
                + progress.extras.getInt(Notification.EXTRA_PROGRESS) + " "
                + progress.extras.getBoolean(Notification.EXTRA_PROGRESS_INDETERMINATE));
        assertEquals("news T null false false icon K now 0 0", posted(1));

        showSimpleFullScreen(c, ICON, "T", "X", ch, pi, 2);
        assertEquals("news T X true false icon X now 0 16", posted(2));
    }

    @Test
    public void summaryShowsOnlyOverMoreThanOneOther() {
        showSimpleFullScreen(c, ICON, "A", "a", ch, pi, 1);
        updateNotificationSummary(c, ch, 100, "key", "2 new", ICON);
        assertNull(mShadow.getNotification(100));

        showSimpleFullScreen(c, ICON, "B", "b", ch, pi, 2);
        updateNotificationSummary(c, ch, 100, "key", "2 new", ICON);
        Notification summary = mShadow.getNotification(100);
        assertNotNull(summary);
        assertEquals("key", summary.getGroup());
        assertEquals(FLAG_GROUP_SUMMARY, summary.flags & FLAG_GROUP_SUMMARY);
        assertEquals("2 new", summary.extras.getString(Notification.EXTRA_SUMMARY_TEXT));
        assertEquals(2, getNumberOfNotifications(mManager, 100));
        assertEquals(3, getNumberOfNotifications(mManager, 99));

        mManager.cancel(2);
        updateNotificationSummary(c, ch, 100, "key", "1 new", ICON);
        assertNull(mShadow.getNotification(100));
        assertEquals(1, mShadow.size());
    }
}
