/*
 * Receives the icon bitmap for a notification being built. It shares an AtomicInteger of
 * outstanding downloads with ImageDownloadCallback on the same builder. A null icon ends the build
 * at once by passing null to the handler. Otherwise, the decrement that reaches zero builds the
 * notification.
 */
package app.push.notify;

import android.graphics.Bitmap;

import app.push.core.notification.NotificationBuildHandler;
import app.push.notify.callback.ImageCallback;
import app.push.notify.callback.NotificationCallback;
import app.push.notify.log.NotifyLogger;

import java.util.concurrent.atomic.AtomicInteger;

public class IconDownloadCallback implements ImageCallback {
    public final PushNotification.Builder builder;
    public final NotificationCallback callback;
    public final AtomicInteger pendingCount;

    public IconDownloadCallback(PushNotification.Builder builder, NotificationCallback callback, AtomicInteger pendingCount) {
        this.builder = builder;
        this.callback = callback;
        this.pendingCount = pendingCount;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap) {
        NotifyLogger.log("buildPushNotification", "finish icon download");
        this.builder.iconBitmap = bitmap;
        // A null icon does not decrement the counter. For example, with a count of 2, the handler
        // gets null here, and the later image decrement only reaches 1, so no second build
        // follows.
        if (bitmap == null) {
            ((NotificationBuildHandler) this.callback).onNotificationBuilt(null);
        } else if (this.pendingCount.decrementAndGet() == 0) {
            ((NotificationBuildHandler) this.callback).onNotificationBuilt(this.builder.build());
        }
    }
}
