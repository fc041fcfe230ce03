/*
 * Receives each loaded media page, its bucket id and whether paging reached the end.
 */
package app.media.query;

import java.util.List;

import org.jetbrains.annotations.NotNull;

import app.media.MediaInfo;

public interface MediaLoadCallback {
    public void onPageLoaded(@NotNull List<MediaInfo> items, int bucketId, boolean endOfList);
}
