/*
 * Receives the result of an asynchronous icon download and turns the drawable into a scaled image
 * span for the stored image, size and corner radius, which it hands to the ResultCallback.
 */
package app.common.json;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;

import com.bytedance.components.comment.service.ICommentIconDownloadService;
import com.ss.android.image.Image;

import app.common.util.CommentUtils;

public final class ImageDownloadCallback implements ICommentIconDownloadService.IAnsycCallback {
    public final Context context;
    public final int width;
    public final float cornerRadius;
    public final int height;
    public final ResultCallback resultCallback;
    public final Image image;

    public ImageDownloadCallback(Image image, ResultCallback callback, Context context, int width, int height, float radius) {
        this.image = image;
        this.resultCallback = callback;
        this.context = context;
        this.width = width;
        this.height = height;
        this.cornerRadius = radius;
    }

    @Override
    public void onDownloaded(Drawable drawable) {
        // A null drawable or null image drops the result, and resultCallback is never invoked in
        // that case.
        if (drawable != null && this.image != null) {
            // Posting to the main looper runs span creation and the callback on the UI thread,
            // whichever thread delivered the download.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    resultCallback.onCallback(CommentUtils.createScaledImageSpan(context, image, width, height, cornerRadius, drawable));
                }
            });
        }
    }
}
