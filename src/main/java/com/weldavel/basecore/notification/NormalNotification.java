/*
 * Builds and posts notifications with NotificationCompat so one call works below and above API 26.
 * Every notification posted here starts from getNotificationBuilder, which binds the channel id
 * from NotificationChannelBean on API 26+ and presets defaults, priority and group fields below
 * it; callers add icons and text, then post via NotificationManager.notify. The showNotification
 * overloads vary in large icon type (Bitmap or resource) and in which of small icon, ticker and
 * timestamp are given, and the shorter ones delegate with fixed flags. Other methods post a
 * progress bar or simple notification and keep a group summary posted only while more than one is
 * active.
 */
package com.weldavel.basecore.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.service.notification.StatusBarNotification;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.weldavel.basecore.util.AndroidVersionUtils;

/**
 * 通知 兼容Android版本
 */
public class NormalNotification {
    //显示通知 完全状态栏属性
    public static final void  showNotification(@NonNull final Context context,
                                               @Nullable final Bitmap largeIcon,
                                               @DrawableRes final int smallIcon,
                                               final String ticker,
                                               final String title,
                                               final String text,
                                               @NonNull final NotificationChannelBean channelBean,
                                               final long when,
                                               final int priority,
                                               final boolean autoCancel,
                                               final boolean ongoing,
                                               final int defaults,
                                               final PendingIntent pendingIntent,
                                               final int notificationID) {
        // Full variant: every display field comes from the caller. The caller's priority and
        // defaults are set after getNotificationBuilder, so below API 26 they replace the
        // PRIORITY_HIGH and DEFAULT_ALL it preset; on API 26+ the channel's importance and sound
        // settings govern how the notification alerts.
        NotificationCompat.Builder nb = getNotificationBuilder(context, channelBean);
        // defaults is a bitmask of Notification.DEFAULT_SOUND (1), DEFAULT_VIBRATE (2) and
        // DEFAULT_LIGHTS (4), so 3 means sound and vibration and DEFAULT_ALL turns on all three.
        // autoCancel removes the notification when its content intent is tapped, and ongoing keeps
        // the user from swiping it away. Posting with an id that is already showing replaces that
        // notification instead of adding a second one.
        nb.setLargeIcon(largeIcon).
                setSmallIcon(smallIcon).
                setTicker(ticker).
                setContentTitle(title).
                setContentText(text).
                setWhen(when).
                setPriority(priority).
                setAutoCancel(autoCancel).
                setOngoing(ongoing).
                setDefaults(defaults).
                setContentIntent(pendingIntent).
                build();
        //获得manager
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        //显示
        notificationManager.notify(notificationID, nb.build());
    }

    /**
     * 根据Android系统版本获得构造器
     */
    private static NotificationCompat.Builder getNotificationBuilder(Context context, @NonNull NotificationChannelBean channelBean) {
        // Chooses the builder constructor by API level and presets pre-26 behaviour; the returned
        // builder has no icon or text yet. The system refuses a notification posted without a
        // small icon, so each caller in this class sets one before building.
        NotificationCompat.Builder nb;
        // Only this branch reads channelBean.getChannelId(); below API 26 only the channel group
        // name is used.
        if (AndroidVersionUtils.isAndroid8_0Plus()) { //API>=26
            // Ties the notification to the channel named by channelBean; on API 26+ a notification
            // whose channel has not been created is not shown, so that channel must exist before
            // any of these methods posts.
            nb = new NotificationCompat.Builder(context, channelBean.getChannelId());
        } else { //API<26
            // The cast picks the constructor that takes a channel id String; systems below API 26
            // have no channels, so null is passed.
            nb = new NotificationCompat.Builder(context, (String) null);
            // These are only starting values: the showNotification variants call setDefaults and
            // setPriority again later and override them, while showNotificationProgress and
            // showSimpleFullScreen do not and keep them.
            nb.setDefaults(Notification.DEFAULT_ALL);  //铃声、震动和后台闪灯
            // With sound or vibration from the defaults above, high priority can let pre-26
            // systems show the notification as a heads-up banner.
            nb.setPriority(Notification.PRIORITY_HIGH);  //优先级高

            //同一个GroupName 代表在同一组通知中
            nb.setGroup(channelBean.getChannelGroupName());  //组名
            // Below API 26 every notification built here, even a lone one, is flagged as the
            // summary of the group named by channelBean.getChannelGroupName().
            // updateNotificationSummary calls setGroup afterwards, which replaces this name for
            // the summary it posts.
            nb.setGroupSummary(true);  //设置一组新的通知摘要栏
        }

        // Returned unbuilt, so the caller's later setters can still change any preset field.
        return nb;
    }

    //显示通知 完全状态栏属性
    public static final void  showNotification(final Context context,
                                               @Nullable final Bitmap largeIcon,
                                               @DrawableRes final int smallIcon,
                                               final String ticker,
                                               final String title,
                                               final String text,
                                               @NonNull final NotificationChannelBean channelBean,
                                               final int priority,
                                               final boolean autoCancel,
                                               final boolean ongoing,
                                               final int defaults,
                                               final PendingIntent pendingIntent,
                                               final int notificationID) {
        // Same as the full variant but without setWhen, so the builder's own default timestamp
        // stays in place rather than a caller's value.
        NotificationCompat.Builder nb = getNotificationBuilder(context, channelBean);
        // largeIcon may be null, as its annotation allows; the notification is then shown without
        // a large icon.
        nb.setLargeIcon(largeIcon).
                setSmallIcon(smallIcon).
                setTicker(ticker).
                setContentTitle(title).
                setContentText(text).
                setPriority(priority).
                setAutoCancel(autoCancel).
                setOngoing(ongoing).
                setDefaults(defaults).
                setContentIntent(pendingIntent).
                build();
        //获得manager
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        //显示
        notificationManager.notify(notificationID, nb.build());
    }

    //显示通知 无小图标的属性
    public static final void  showNotification(final Context context,
                                               @Nullable final Bitmap largeIcon,
                                               final String ticker,
                                               final String title,
                                               final String text,
                                               @NonNull final NotificationChannelBean channelBean,
                                               final long when,
                                               final int priority,
                                               final boolean autoCancel,
                                               final boolean ongoing,
                                               final int defaults,
                                               final PendingIntent pendingIntent,
                                               final int notificationID) {
        // No small icon is given in this variant; the app's icon stands in, as the system needs one.
        NotificationCompat.Builder nb = getNotificationBuilder(context, channelBean);
        // getApplicationInfo().icon is the icon resource declared for the application in the
        // manifest, or 0 when none is declared.
        nb.setLargeIcon(largeIcon).
                setSmallIcon(context.getApplicationInfo().icon).
                setTicker(ticker).
                setContentTitle(title).
                setContentText(text).
                setWhen(when).
                setPriority(priority).
                setAutoCancel(autoCancel).
                setOngoing(ongoing).
                setDefaults(defaults).
                setContentIntent(pendingIntent).
                build();
        //获得manager
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        //显示
        notificationManager.notify(notificationID, nb.build());
    }

    //显示通知 无小图标的属性
    public static final void  showNotification(final Context context,
                                               @Nullable final Bitmap largeIcon,
                                               final String ticker,
                                               final String title,
                                               final String text,
                                               @NonNull final NotificationChannelBean channelBean,
                                               final int priority,
                                               final boolean autoCancel,
                                               final boolean ongoing,
                                               final int defaults,
                                               final PendingIntent pendingIntent,
                                               final int notificationID) {
        // Bitmap large icon, app icon as small icon, no timestamp; otherwise the steps match the
        // full variant.
        NotificationCompat.Builder nb = getNotificationBuilder(context, channelBean);
        // priority is expected in NotificationCompat's range PRIORITY_MIN (-2) to PRIORITY_MAX
        // (2), with PRIORITY_DEFAULT 0; it takes effect only below API 26, since on newer systems
        // the channel's importance replaces it.
        nb.setLargeIcon(largeIcon).
                setSmallIcon(context.getApplicationInfo().icon).
                setTicker(ticker).
                setContentTitle(title).
                setContentText(text).
                setPriority(priority).
                setAutoCancel(autoCancel).
                setOngoing(ongoing).
                setDefaults(defaults).
                setContentIntent(pendingIntent).
                build();
        //获得manager
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        //显示
        notificationManager.notify(notificationID, nb.build());
    }

    //显示通知 无ticker属性
    public static final void  showNotification(final Context context,
                                               @Nullable final Bitmap largeIcon,
                                               final String title,
                                               final String text,
                                               @NonNull final NotificationChannelBean channelBean,
                                               final int priority,
                                               final boolean autoCancel,
                                               final boolean ongoing,
                                               final int defaults,
                                               final PendingIntent pendingIntent,
                                               final int notificationID) {
        // Leaves ticker and timestamp unset and uses the app icon as small icon; the remaining
        // fields are set exactly as in the full variant.
        NotificationCompat.Builder nb = getNotificationBuilder(context, channelBean);
        nb.setLargeIcon(largeIcon).
                setSmallIcon(context.getApplicationInfo().icon).
                setContentTitle(title).
                setContentText(text).
                setPriority(priority).
                setAutoCancel(autoCancel).
                setOngoing(ongoing).
                setDefaults(defaults).
                setContentIntent(pendingIntent).
                build();
        //获得manager
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        //显示
        notificationManager.notify(notificationID, nb.build());
    }

    //显示通知 完全状态栏属性
    public static final void  showNotification(final Context context,
                                               @DrawableRes final int largeIconId,
                                               @DrawableRes final int smallIcon,
                                               final String ticker,
                                               final String title,
                                               final String text,
                                               @NonNull final NotificationChannelBean channelBean,
                                               final long when,
                                               final int priority,
                                               final boolean autoCancel,
                                               final boolean ongoing,
                                               final int defaults,
                                               final PendingIntent pendingIntent,
                                               final int notificationID) {
        // Decodes the drawable resource into a new Bitmap on the calling thread at every call.
        // decodeResource returns null when the resource cannot be decoded as an image, such as a
        // vector or shape drawable, and the notification is then posted with no large icon.
        Bitmap largeIcon = BitmapFactory.decodeResource(context.getResources(), largeIconId);

        // From here the steps match the Bitmap-based full variant, including the timestamp and the
        // caller's priority, flags and defaults.
        NotificationCompat.Builder nb = getNotificationBuilder(context, channelBean);
        // when is epoch milliseconds, as from System.currentTimeMillis(), and is shown as the
        // notification's time.
        nb.setLargeIcon(largeIcon).
                setSmallIcon(smallIcon).
                setTicker(ticker).
                setContentTitle(title).
                setContentText(text).
                setWhen(when).
                setPriority(priority).
                setAutoCancel(autoCancel).
                setOngoing(ongoing).
                setDefaults(defaults).
                setContentIntent(pendingIntent).
                build();
        //获得manager
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        //显示
        notificationManager.notify(notificationID, nb.build());
    }

    //显示通知 完全状态栏属性
    public static final void  showNotification(final Context context,
                                               @DrawableRes final int largeIconId,
                                               @DrawableRes final int smallIcon,
                                               final String ticker,
                                               final String title,
                                               final String text,
                                               @NonNull final NotificationChannelBean channelBean,
                                               final int priority,
                                               final boolean autoCancel,
                                               final boolean ongoing,
                                               final int defaults,
                                               final PendingIntent pendingIntent,
                                               final int notificationID) {
        // Resource large icon and explicit small icon, no timestamp; decodeResource may return
        // null as in the variant above, leaving no large icon.
        Bitmap largeIcon = BitmapFactory.decodeResource(context.getResources(), largeIconId);

        NotificationCompat.Builder nb = getNotificationBuilder(context, channelBean);
        nb.setLargeIcon(largeIcon).
                setSmallIcon(smallIcon).
                setTicker(ticker).
                setContentTitle(title).
                setContentText(text).
                setPriority(priority).
                setAutoCancel(autoCancel).
                setOngoing(ongoing).
                setDefaults(defaults).
                setContentIntent(pendingIntent).
                build();
        //获得manager
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        //显示
        notificationManager.notify(notificationID, nb.build());
    }

    //显示通知 无小图标的属性
    public static final void  showNotification(final Context context,
                                               @DrawableRes final int largeIconId,
                                               final String ticker,
                                               final String title,
                                               final String text,
                                               @NonNull final NotificationChannelBean channelBean,
                                               final int priority,
                                               final boolean autoCancel,
                                               final boolean ongoing,
                                               final int defaults,
                                               final PendingIntent pendingIntent,
                                               final int notificationID) {
        // No small icon is given; the app's icon stands in.
        Bitmap largeIcon = BitmapFactory.decodeResource(context.getResources(), largeIconId);

        // The builder gets the decoded Bitmap, the app icon and the caller's ticker, text,
        // priority, flags and defaults, but no timestamp.
        NotificationCompat.Builder nb = getNotificationBuilder(context, channelBean);
        nb.setLargeIcon(largeIcon).
                setSmallIcon(context.getApplicationInfo().icon).
                setTicker(ticker).
                setContentTitle(title).
                setContentText(text).
                setPriority(priority).
                setAutoCancel(autoCancel).
                setOngoing(ongoing).
                setDefaults(defaults).
                setContentIntent(pendingIntent).
                build();
        //获得manager
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        //显示
        notificationManager.notify(notificationID, nb.build());
    }

    //显示通知 无ticker属性
    public static final void  showNotification(final Context context,
                                               @DrawableRes final int largeIconId,
                                               @DrawableRes final int smallIcon,
                                               final String title,
                                               final String text,
                                               @NonNull final NotificationChannelBean channelBean,
                                               final int priority,
                                               final boolean autoCancel,
                                               final boolean ongoing,
                                               final int defaults,
                                               final PendingIntent pendingIntent,
                                               final int notificationID) {
        // Resource large icon with an explicit small icon, but neither ticker nor timestamp.
        Bitmap largeIcon = BitmapFactory.decodeResource(context.getResources(), largeIconId);

        NotificationCompat.Builder nb = getNotificationBuilder(context, channelBean);
        nb.setLargeIcon(largeIcon).
                setSmallIcon(smallIcon).
                setContentTitle(title).
                setContentText(text).
                setPriority(priority).
                setAutoCancel(autoCancel).
                setOngoing(ongoing).
                setDefaults(defaults).
                setContentIntent(pendingIntent).
                build();
        //获得manager
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        //显示
        notificationManager.notify(notificationID, nb.build());
    }

    //显示通知 无小图标及ticker属性
    public static final void  showNotification(final Context context,
                                               @DrawableRes final int largeIconId,
                                               final String title,
                                               final String text,
                                               @NonNull final NotificationChannelBean channelBean,
                                               final int priority,
                                               final boolean autoCancel,
                                               final boolean ongoing,
                                               final int defaults,
                                               final PendingIntent pendingIntent,
                                               final int notificationID) {
        // No ticker is set here, and the app's icon stands in for the small icon.
        Bitmap largeIcon = BitmapFactory.decodeResource(context.getResources(), largeIconId);

        // Fewest display fields of the resource variants: decoded large icon, app icon, title and
        // text. The convenience overloads below that take neither ticker nor small icon all end
        // here.
        NotificationCompat.Builder nb = getNotificationBuilder(context, channelBean);
        nb.setLargeIcon(largeIcon).
                setSmallIcon(context.getApplicationInfo().icon).
                setContentTitle(title).
                setContentText(text).
                setPriority(priority).
                setAutoCancel(autoCancel).
                setOngoing(ongoing).
                setDefaults(defaults).
                setContentIntent(pendingIntent).
                build();
        //获得manager
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        //显示
        notificationManager.notify(notificationID, nb.build());
    }

    //震动、铃声、闪灯
    public static final void showNotification(final Context context,
                                              @DrawableRes final int largeIconResID,
                                              @DrawableRes final int smallIcon,
                                              final String ticker,
                                              final String title,
                                              final String text,
                                              @NonNull final NotificationChannelBean channelBean,
                                              final long when,
                                              final int priority,
                                              final PendingIntent pendingIntent,
                                              final int notificationID) {
        // Fixes autoCancel to true, ongoing to false and defaults to DEFAULT_ALL, then resolves by
        // argument types to the resource-id variant that also sets the timestamp. So a tap
        // dismisses the notification and the user can swipe it away. On API 26+ the channel, not
        // DEFAULT_ALL, decides sound and vibration.
        showNotification(context,
                largeIconResID,
                smallIcon,
                ticker,
                title,
                text,
                channelBean,
                when,
                priority,
                true,
                false,
                Notification.DEFAULT_ALL,
                pendingIntent,
                notificationID);
    }

    //震动、铃声、闪灯
    public static final void showNotification(final Context context,
                                              @DrawableRes final int largeIconResID,
                                              @DrawableRes final int smallIcon,
                                              final String ticker,
                                              final String title,
                                              final String text,
                                              @NonNull final NotificationChannelBean channelBean,
                                              final int priority,
                                              final PendingIntent pendingIntent,
                                              final int notificationID) {
        // Same fixed flags, forwarded to the resource-id variant that has small icon and ticker
        // but no timestamp.
        showNotification(context,
                largeIconResID,
                smallIcon,
                ticker,
                title,
                text,
                channelBean,
                priority,
                true,
                false,
                Notification.DEFAULT_ALL,
                pendingIntent,
                notificationID);
    }

    //震动、铃声、闪灯
    public static final void showNotification(final Context context,
                                              @DrawableRes final int largeIconResID,
                                              final String ticker,
                                              final String title,
                                              final String text,
                                              @NonNull final NotificationChannelBean channelBean,
                                              final int priority,
                                              final PendingIntent pendingIntent,
                                              final int notificationID) {
        // Same defaults; the app's icon stands in for the small icon.
        showNotification(context,
                largeIconResID,
                ticker,
                title,
                text,
                channelBean,
                priority,
                true,
                false,
                Notification.DEFAULT_ALL,
                pendingIntent,
                notificationID);
    }

    //震动、铃声、闪灯
    public static final void showNotification(final Context context,
                                              @DrawableRes final int largeIconResID,
                                              final String title,
                                              final String text,
                                              @NonNull final NotificationChannelBean channelBean,
                                              final int priority,
                                              final PendingIntent pendingIntent,
                                              final int notificationID) {
        // Same defaults; no ticker, and the app's icon stands in for the small icon.
        showNotification(context,
                largeIconResID,
                title,
                text,
                channelBean,
                priority,
                true,
                false,
                Notification.DEFAULT_ALL,
                pendingIntent,
                notificationID);
    }

    //震动、铃声、闪灯
    public static final void showNotification(final Context context,
                                              @DrawableRes final int largeIconResID,
                                              final String title,
                                              final String text,
                                              @NonNull final NotificationChannelBean channelBean,
                                              final PendingIntent pendingIntent,
                                              final int notificationID) {
        // Default priority. autoCancel true, ongoing false, all defaults on.
        showNotification(context,
                largeIconResID,
                title,
                text,
                channelBean,
                NotificationCompat.PRIORITY_DEFAULT,
                true,
                false,
                Notification.DEFAULT_ALL,
                pendingIntent,
                notificationID);
    }

    //震动、铃声、闪灯
    public static final void showNotification(final Context context,
                                              @Nullable final Bitmap largeIcon,
                                              @DrawableRes final int smallIcon,
                                              final String ticker,
                                              final String title,
                                              final String text,
                                              @NonNull final NotificationChannelBean channelBean,
                                              final long when,
                                              final int priority,
                                              final PendingIntent pendingIntent,
                                              final int notificationID) {
        // Bitmap counterpart of the convenience overloads above: autoCancel true, ongoing false,
        // DEFAULT_ALL, forwarded to the full Bitmap variant with timestamp. Passing null for
        // largeIcon shows none.
        showNotification(context,
                largeIcon,
                smallIcon,
                ticker,
                title,
                text,
                channelBean,
                when,
                priority,
                true,
                false,
                Notification.DEFAULT_ALL,
                pendingIntent,
                notificationID);
    }

    //震动、铃声、闪灯
    public static final void showNotification(final Context context,
                                              @Nullable final Bitmap largeIcon,
                                              @DrawableRes final int smallIcon,
                                              final String ticker,
                                              final String title,
                                              final String text,
                                              @NonNull final NotificationChannelBean channelBean,
                                              final int priority,
                                              final PendingIntent pendingIntent,
                                              final int notificationID) {
        // Forwards with the same fixed flags to the Bitmap variant that has small icon and ticker
        // but no timestamp.
        showNotification(context,
                largeIcon,
                smallIcon,
                ticker,
                title,
                text,
                channelBean,
                priority,
                true,
                false,
                Notification.DEFAULT_ALL,
                pendingIntent,
                notificationID);
    }

    //震动、铃声、闪灯
    public static final void showNotification(final Context context,
                                              @Nullable final Bitmap largeIcon,
                                              final String ticker,
                                              final String title,
                                              final String text,
                                              @NonNull final NotificationChannelBean channelBean,
                                              final int priority,
                                              final PendingIntent pendingIntent,
                                              final int notificationID) {
        // Same defaults; the app's icon stands in for the small icon.
        showNotification(context,
                largeIcon,
                ticker,
                title,
                text,
                channelBean,
                priority,
                true,
                false,
                Notification.DEFAULT_ALL,
                pendingIntent,
                notificationID);
    }

    //震动、铃声、闪灯
    public static final void showNotification(final Context context,
                                              @Nullable final Bitmap largeIcon,
                                              final String title,
                                              final String text,
                                              @NonNull final NotificationChannelBean channelBean,
                                              final int priority,
                                              final PendingIntent pendingIntent,
                                              final int notificationID) {
        // Same defaults; no ticker, and the app's icon stands in for the small icon.
        showNotification(context,
                largeIcon,
                title,
                text,
                channelBean,
                priority,
                true,
                false,
                Notification.DEFAULT_ALL,
                pendingIntent,
                notificationID);
    }

    //震动、铃声、闪灯
    public static final void showNotification(final Context context,
                                              @Nullable final Bitmap largeIcon,
                                              final String title,
                                              final String text,
                                              @NonNull final NotificationChannelBean channelBean,
                                              final PendingIntent pendingIntent,
                                              final int notificationID) {
        // Default priority; the rest is the same as above.
        showNotification(context,
                largeIcon,
                title,
                text,
                channelBean,
                NotificationCompat.PRIORITY_DEFAULT,
                true,
                false,
                Notification.DEFAULT_ALL,
                pendingIntent,
                notificationID);
    }

    //显示通知进度条
    public static final void showNotificationProgress(final Context activity, final String ticker,
                                                      @DrawableRes final int smallIcon,
                                                      final String title,
                                                      @NonNull final NotificationChannelBean channelBean,
                                                      final int maxProgress,
                                                      final int progressValue,
                                                      final int notificationID) {
        //获得builder
        NotificationCompat.Builder nb = getNotificationBuilder(activity, channelBean);
        // The progress notification has a title, small icon and ticker but no content text or
        // content intent. Nothing here resets defaults or priority, so below API 26 each post
        // keeps DEFAULT_ALL and PRIORITY_HIGH from getNotificationBuilder.
        nb.setContentTitle(title);
        // The caller's resource is used directly here, with no fallback to the app icon as in some
        // showNotification variants.
        nb.setSmallIcon(smallIcon);
        nb.setTicker(ticker);
        // false gives a determinate bar filled progressValue out of maxProgress, e.g. 40 of 100
        // shows 40 percent. Calling again with the same notificationID updates the bar in place,
        // and passing 0 for both values removes the bar.
        nb.setProgress(maxProgress, progressValue, false);    //设置进度显示
        // The builder is not kept, so every progress update rebuilds and reposts the whole
        // notification.
        Notification no = nb.build();  //构造Notification
        ((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE)).notify(notificationID, no);
    }

    //折叠式通知 当前不做任何处理
    public static final void showCollapseNotification(final Context context,
                                                      @DrawableRes final int smallIcon,
                                                      final int notificationID,
                                                      final String summaryText,
                                                      final String detailText,
                                                      final PendingIntent startPendingIntent,
                                                      final PendingIntent deletePendingIntent,
                                                      final int lineNumber) {
    }

    //简单通知 点击后自动删除
    public static final void showSimpleFullScreen(final Context context,
                                                  @DrawableRes final int smallIcon,
                                                  final String title, final String text,
                                                  @NonNull final NotificationChannelBean channelBean,
                                                  final PendingIntent startPendingIntent,
                                                  final int notificationID) {
        // Posts a minimal notification with no large icon and no priority or defaults of its own;
        // below API 26 it keeps the DEFAULT_ALL and high priority preset by
        // getNotificationBuilder, and on API 26+ the channel settings apply.
        NotificationCompat.Builder nb = getNotificationBuilder(context, channelBean);
        nb.setContentIntent(startPendingIntent);  //设置触发通知的意图
        nb.setSmallIcon(smallIcon);  //通知小图标
        nb.setContentText(text);  //通知内容
        // The ticker repeats the content text, not the title.
        nb.setTicker(text);
        nb.setAutoCancel(true); //通知被点击后自己主动的删除
        nb.setContentTitle(title);
        //显示
        ((NotificationManager) (context.getSystemService(Context.NOTIFICATION_SERVICE))).notify(notificationID, nb.build());
    }

    //折叠式扩展
    public static final void addNotificationAndUpdateSummaries(@NonNull final Context context,
                                                               @DrawableRes final int smallIcon,
                                                               final String title,
                                                               final String text,
                                                               @NonNull final NotificationChannelBean channelBean,
                                                               final PendingIntent startPendingIntent,
                                                               final String extra,
                                                               final int notify,
                                                               final String notificationKey,
                                                               final int summaryId,
                                                               final int notificationID) {
        //添加
        showSimpleFullScreen(context, smallIcon, title, text, channelBean, startPendingIntent, notificationID);
        //更新摘要栏
        updateNotificationSummary(context, channelBean, summaryId, notificationKey, extra, smallIcon);
    }

    //设置通知摘要栏
    public static final void updateNotificationSummary(@NonNull final Context context,
                                                       @NonNull final NotificationChannelBean channelBean,
                                                       final int summaryId,
                                                       final String notificationKey,
                                                       final String extra,
                                                       @DrawableRes final int smallIcon) {
        // Keeps a group summary for group notificationKey under summaryId: it is posted or
        // refreshed while more than one other notification is active, and cancelled otherwise.
        // addNotificationAndUpdateSummaries posts the new notification before calling this, so the
        // count can include it.
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // Example: two notifications plus the summary active give 3 entries, minus the summary 2,
        // so the summary is reposted; one notification plus the summary give 1, so the summary is
        // cancelled.
        if (getNumberOfNotifications(notificationManager, summaryId) > 1) { //通知已超出1条 需要折叠通知
            // A fresh builder each time: the summary has no title or content text of its own, only
            // the small icon and the style's summary text.
            NotificationCompat.Builder nb = getNotificationBuilder(context, channelBean);
            nb.setSmallIcon(smallIcon);  //通知小图标
            // BigTextStyle is used here only for its summary text, which shows extra on the
            // summary notification.
            nb.setStyle(new NotificationCompat.BigTextStyle().setSummaryText(extra));
            // Set after getNotificationBuilder, so below API 26 this key replaces the channel
            // group name the builder preset.
            nb.setGroup(notificationKey);
            // Systems that group notifications can show this summary in place of the group's
            // members when collapsed.
            nb.setGroupSummary(true); //设置摘要栏
            if (!AndroidVersionUtils.isAndroid8_0Plus()) {
                nb.setDefaults(NotificationCompat.DEFAULT_ALL);  //铃声、震动和后台闪灯
                nb.setPriority(NotificationCompat.PRIORITY_HIGH);  //优先级高
            }
            // Posting under the same summaryId replaces the existing summary instead of adding
            // another.
            notificationManager.notify(summaryId, nb.build());
        } else { //不超过1个通知时 取消摘要栏
            // Covers counts of 0 and 1; cancelling an id that is not showing has no effect.
            notificationManager.cancel(summaryId);
        }
    }

    //获得已显示的数量 (不包含summary)
    public static final int getNumberOfNotifications(final NotificationManager manager, final int summaryID) {
        // getActiveNotifications returns this app's notifications that are still showing and
        // exists only from API 23, so this method, and updateNotificationSummary through it, need
        // API 23 or newer.
        StatusBarNotification[] statusBarNotifications = manager.getActiveNotifications();
        for (StatusBarNotification statusBarNotification : statusBarNotifications) {
            // Only the id is compared, not the tag or group, and every active notification of the
            // app counts, whatever its channel or group. The first match ends the loop and
            // subtracts one for the summary: ids 5, 6 and 100 with summaryID 100 give 2.
            if (statusBarNotification.getId() == summaryID) { //此参数为summery ID 不计入numberOfNotifications中
                return statusBarNotifications.length - 1;
            }
        }
        // No summary among them, so every entry counts; with no active notifications the result is
        // 0.
        return statusBarNotifications.length;
    }

}
