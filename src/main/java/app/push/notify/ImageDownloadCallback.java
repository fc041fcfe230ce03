/*
 * Stores the downloaded large image on the shared builder and builds the notification when its
 * decrement of the shared counter reaches zero. A null image is stored and still counted as
 * finished, so the notification can be built without a picture.
 */
package app.push.notify;

import android.graphics.Bitmap;

import app.push.core.notification.NotificationBuildHandler;
import app.push.notify.callback.ImageCallback;
import app.push.notify.callback.NotificationCallback;
import app.push.notify.log.NotifyLogger;

import java.util.concurrent.atomic.AtomicInteger;

public class ImageDownloadCallback implements ImageCallback {
    public final PushNotification.Builder builder;
    public final AtomicInteger pendingCount;
    public final NotificationCallback callback;

    public ImageDownloadCallback(PushNotification.Builder builder, AtomicInteger pendingCount, NotificationCallback callback) {
        this.builder = builder;
        this.pendingCount = pendingCount;
        this.callback = callback;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap) {
        NotifyLogger.log("buildPushNotification", "finish image download");
        this.builder.imageBitmap = bitmap;
        // With a count of 2, whichever download finishes second sees 0 and triggers the single
        // build. The atomic decrement keeps this true when callbacks arrive on different threads.
        if (this.pendingCount.decrementAndGet() == 0) {
            ((NotificationBuildHandler) this.callback).onNotificationBuilt(this.builder.build());
        }
    }
}
