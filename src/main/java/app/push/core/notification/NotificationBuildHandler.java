package app.push.core.notification;

import app.push.notify.PushNotification;
import app.push.notify.callback.NotificationCallback;

/** Gets the built notification, or null when building failed. */
public interface NotificationBuildHandler extends NotificationCallback {
    void onNotificationBuilt(PushNotification notification);
}
