package app.base.common.image;

import android.graphics.Bitmap;

/** Result of FrescoUtils.downLoadImage: the decoded bitmap or the failure cause. */
public interface DownloadCallback {
    void onSuccess(Bitmap bitmap);

    void onFailure(Throwable throwable);
}
