package app.push.notify.callback;

import android.graphics.Bitmap;

/** Told once a push image has been downloaded; the bitmap is null when the download failed. */
public interface ImageCallback {
    void onBitmapLoaded(Bitmap bitmap);
}
