/*
 * Feed cell holder for a banner layout that keeps only the root view and the cover image. The
 * constructor inflates the layout, then the base constructor calls bindView and initEventParams;
 * cell binding only casts the cell, and media binding and clicks do nothing.
 */
package app.feed.tiktok.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.android.ttdocker.cellref.CellRef;
import com.bytedance.smallvideo.feed.R;
import com.ss.android.article.base.feature.feedcontainer.FeedListContext;
import com.ss.android.image.AsyncImageView;
import com.ss.android.videoupload.entity.IMediaEntity;

import video.smallvideo.tab.FeedAdCellRef;

public class BannerViewHolder extends BaseVideoViewHolder {

    public BannerViewHolder(ViewGroup parent, Context context, FeedListContext feedListContext) {
        super(LayoutInflater.from(context).inflate(R.layout.tiktok_activity_banner_vh, parent, false), context, feedListContext);
    }

    @Override
    public void bindCellRef(CellRef cellRef, int adapterPosition) {
        // Requires a FeedAdCellRef; any other CellRef subtype throws ClassCastException.
        FeedAdCellRef adCellRef = (FeedAdCellRef) cellRef;
    }

    @Override
    public void initEventParams() {
        source = "hotsoon_video";
        refer = "refer";
    }

    @Override
    public void bindView(View view) {
        this.rootView = view;
        // This override replaces the base bindView, so it repeats the root click hookup.
        rootView.setOnClickListener(itemClickListener);
        coverImageView = (AsyncImageView) view.findViewById(R.id.cover_image_view);

    }

    @Override
    public void bindMediaEntity(IMediaEntity mediaEntity, int adapterPosition) {

    }

    @Override
    public void handleClick(View v) {

    }
}
