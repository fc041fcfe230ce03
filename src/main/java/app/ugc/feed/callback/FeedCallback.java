/*
 * Declares the callbacks a feed source uses to report loaded media, changed or reset position
 * ranges with their direction, and changed id lists; every argument except the direction flag may
 * be null.
 */
package app.ugc.feed.callback;

import com.ss.android.ugc.detail.detail.model.Media;

import java.util.List;

import org.jetbrains.annotations.Nullable;

public interface FeedCallback {

    void onMediaListLoaded(@Nullable List<? extends Media> mediaList);

    void onRangeChanged(@Nullable Long fromPosition, @Nullable Long toPosition, boolean isForward);

    void onIdsChanged(@Nullable List<Long> ids);

    void onRangeReset(@Nullable Long fromPosition, @Nullable Long toPosition, boolean isForward);
}
