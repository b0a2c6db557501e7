/*
 * Wraps a single NotificationData reference so it can be passed as one event. The constructor
 * requires an argument, but it accepts and stores null.
 */
package com.zalterel.payplay.model;

public class EventNotification  {
    private NotificationData notificationData;

    public EventNotification(NotificationData notificationData) {
        this.notificationData = notificationData;
    }

    public NotificationData getNotificationData() {
        return notificationData;
    }

    public void setNotificationData(NotificationData notificationData) {
        this.notificationData = notificationData;
    }
}
