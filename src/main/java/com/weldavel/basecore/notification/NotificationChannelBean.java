/*
 * Holds a channel id and group name fixed at construction: both fields are private, set only by
 * the constructor, and read back unchanged through the getters.
 */
package com.weldavel.basecore.notification;

/**
 * 通知渠道信息：渠道Id和渠道组名
 */
public class NotificationChannelBean {
    private String mChannelId;
    private String mChannelGroupName;

    public NotificationChannelBean(String channelId, String channelGroupName) {
        mChannelId = channelId;
        mChannelGroupName = channelGroupName;
    }

    public String getChannelId() {
        return mChannelId;
    }

    public String getChannelGroupName() {
        return mChannelGroupName;
    }
}
