/*
 * Pull-to-refresh container whose inner list is a FeedCommonRecyclerView inflated from a shared
 * layout. Both factory methods build the same kind of view, one typed as the over-scroll recycler
 * and one as the feed recycler. The header and footer listener is the refreshable view itself,
 * cast to the listener type.
 */
package com.ss.android.article.base.feature.feed.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;

import com.bytedance.news.feedbiz.R;

import app.feed.pool.FeedRecyclerView2;
import app.feed.pool.callback.RecyclerViewListener;
import app.feed.refresh.view.AbstractFeedRefreshRecyclerView;
import app.recycler.overscroll.OverScrollRecyclerView;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class FeedCommonRefreshView extends AbstractFeedRefreshRecyclerView<FeedCommonRecyclerView> {
    public FeedCommonRefreshView(@Nullable Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @NotNull
    @Override
    public OverScrollRecyclerView createRecycler(@Nullable Context context, @Nullable AttributeSet attrs) {
        // Inflated with this view as parent but not attached, so layout params come from this
        // container while the base class decides where to add it.
        FeedCommonRecyclerView it = (FeedCommonRecyclerView) LayoutInflater.from(context).
                inflate(R.layout.new_feed_recycler_view_layout, this, false);
        // Declares that adapter changes do not change the list's own size, letting the recycler
        // skip re-measuring itself on item updates.
        it.setHasFixedSize(true);
        return it;
    }

    @NotNull
    @Override
    public FeedRecyclerView2 createRecyclerView(@Nullable Context context, @Nullable AttributeSet attrs) {
        FeedCommonRecyclerView it = (FeedCommonRecyclerView) LayoutInflater.from(context).
                inflate(R.layout.new_feed_recycler_view_layout, this, false);
        it.setHasFixedSize(true);
        return it;
    }

    @NonNull
    @Override
    public RecyclerViewListener<FeedCommonRecyclerView> getHeaderAndFooterView() {
        // Assumes the refreshable view implements RecyclerViewListener; the cast is unchecked, so
        // a mismatch fails only when the result is used.
        return (RecyclerViewListener<FeedCommonRecyclerView>) getRefreshableView();
    }
}
