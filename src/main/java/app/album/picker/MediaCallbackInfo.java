/*
 * Holds the grid adapter, a media item, a timestamp, and the item's position within a total in
 * final fields, typed as an ImageLoadListener so it fits where that listener is expected.
 */
package app.album.picker;

import com.bytedance.mediachooser.album.AlbumHelper;

import app.media.image.ImageLoadListener;

/**
 * Carries the values for an ImageLoadListener and declares no behaviour of its own.
 */
public class MediaCallbackInfo implements ImageLoadListener {
    public final AlbumGridAdapter presenter;
    public final AlbumHelper.MediaInfo mediaInfo;

    public final long timestamp;

    public final int position;
    /**
     * Stored as given; nothing here checks that position is below total.
     */
    public final int total;

    public MediaCallbackInfo(AlbumGridAdapter presenter, AlbumHelper.MediaInfo mediaInfo, long timestamp, int position, int total) {
        this.presenter = presenter;
        this.mediaInfo = mediaInfo;
        this.timestamp = timestamp;
        this.position = position;
        this.total = total;
    }
}
