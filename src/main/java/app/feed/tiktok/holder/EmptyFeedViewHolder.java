/*
 * Placeholder holder that inflates the empty-view layout and hooks its root to the shared item
 * click listener. Cell binding, media binding and its own click action are all empty.
 */
package app.feed.tiktok.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.android.ttdocker.cellref.CellRef;
import com.bytedance.smallvideo.feed.R;
import com.ss.android.article.base.feature.feedcontainer.FeedListContext;
import com.ss.android.videoupload.entity.IMediaEntity;

public class EmptyFeedViewHolder extends BaseVideoViewHolder<CellRef> {

    public static final int EMPTY_VIEW_LAYOUT = R.layout.tiktok_empty_view;

    public EmptyFeedViewHolder(ViewGroup parent, Context context, FeedListContext feedListContext) {
        super(LayoutInflater.from(context).inflate(EMPTY_VIEW_LAYOUT, parent, false), context, feedListContext);
    }

    @Override
    public void bindView(View view) {
        this.rootView = view;
        // Same effect as the base bindView, since view and rootView are the same object here.
        view.setOnClickListener(itemClickListener);
    }

    @Override
    public void bindCellRef(CellRef cellRef, int adapterPosition) {

    }

    @Override
    public void bindMediaEntity(IMediaEntity mediaEntity, int adapterPosition) {

    }

    @Override
    public void handleClick(View v) {

    }
}
