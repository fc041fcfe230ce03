package com.bytedance.components.comment.service;

import android.graphics.drawable.Drawable;

/**
 * Gives the small icons shown inside comment text (badges, emoji images) by url: the cached
 * drawable at once if there is one, else null and the drawable later through the callback.
 */
public interface ICommentIconDownloadService {
    Drawable getIconDrawable(String url, IAnsycCallback callback);

    interface IAnsycCallback {
        void onDownloaded(Drawable drawable);
    }
}
