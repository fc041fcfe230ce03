package app.detail.net;

import androidx.annotation.Nullable;

import com.ss.android.ugc.detail.detail.model.Media;

import java.util.List;

/**
 * Receives a loaded media list or an error. Each call also carries the flags for more items after
 * and before, and whether the load was a previous-page load or a pull refresh.
 */
public interface MediaListCallback {
    void onMediaList(@Nullable List<Media> mediaList, boolean isLocalRet, boolean hasMore, boolean hasMorePre, boolean isLoadPre, boolean isPullRefresh);

    void onError(@Nullable Exception exception, boolean hasMore, boolean hasMorePre, boolean isLoadPre, boolean isPullRefresh);
}
