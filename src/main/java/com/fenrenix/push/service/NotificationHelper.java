package com.fenrenix.push.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

/**
 * 通知消息
 */
public final class NotificationHelper {
    private static NotificationManager notificationManager;

    private static NotificationHelper instance;

    public static NotificationHelper getInstance() {
        if (instance == null) {
            instance = new NotificationHelper();
        }
        return instance;
    }

    /**
     * @param click 点击时发送的广播，可为null
     */
    public static void showNotification(Context context, String title, String content, String mode , Intent click) {
        if (notificationManager == null) {
            notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        }
        long currentTimeMillis = System.currentTimeMillis();
        PushNotificationBuilder.setNotificationTitle(title);
        PushNotificationBuilder.setNotificationText(content);
        // Title, text and time are held in static builder state, so the three setters must be
        // called before construct.
        PushNotificationBuilder.setNotificationTime(currentTimeMillis);
        Notification notification = PushNotificationBuilder.construct(context, mode);
        if (notification != null) {
            PendingIntent pendingIntent = null;
            if (click != null) {
                // The request code and the notification id are both the time in 10-second steps. A
                // second notification within the same step replaces the first and cancels its
                // earlier PendingIntent.
                pendingIntent = PendingIntent.getBroadcast(context, (int) (currentTimeMillis / 10000), click, PendingIntent.FLAG_CANCEL_CURRENT);
            }
            // Without a custom layout, the standard layout is filled in; with one, only the click
            // intent is attached.
            if (notification.contentView == null) {
                notification.setLatestEventInfo(context, title, content, pendingIntent);
            } else {
                notification.contentIntent = pendingIntent;
            }
            notificationManager.notify((int) (currentTimeMillis / 10000), notification);
        }
    }

}
