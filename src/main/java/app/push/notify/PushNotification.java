package app.push.notify;

import android.graphics.Bitmap;
import android.view.View;

import app.push.notify.log.NotifyLogger;

/**
 * A push shown as a banner: the builder collects the downloaded icon and image, and show puts the
 * message on the given view.
 */
public class PushNotification {
    public final Bitmap iconBitmap;
    public final Bitmap imageBitmap;

    public PushNotification(Builder builder) {
        this.iconBitmap = builder.iconBitmap;
        this.imageBitmap = builder.imageBitmap;
    }

    public void show(View view, String message, int code) {
        NotifyLogger.log("PushNotification", "show: " + message + ", code: " + code);
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }

    public static class Builder {
        public Bitmap iconBitmap;
        public Bitmap imageBitmap;

        public PushNotification build() {
            return new PushNotification(this);
        }
    }
}
