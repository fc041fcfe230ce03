/*
 * Implements FeedCallback with all four callbacks empty. Loaded media lists, ID changes and range
 * updates are accepted and ignored, and null arguments are fine.
 */
package app.media.list;

import com.ss.android.ugc.detail.detail.model.Media;

import app.ugc.feed.callback.FeedCallback;

import java.util.List;

import org.jetbrains.annotations.Nullable;

public final class EmptyMediaListListener implements FeedCallback {
    @Override
    public void onMediaListLoaded(@Nullable List<? extends Media> mediaList) {}

    @Override
    public void onIdsChanged(@Nullable List<Long> ids) {}

    @Override
    public void onRangeReset(@Nullable Long start, @Nullable Long end, boolean flag) {}

    @Override
    public void onRangeChanged(@Nullable Long start, @Nullable Long end, boolean flag) {}
}
