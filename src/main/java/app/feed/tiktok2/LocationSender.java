package app.feed.tiktok2;

import androidx.recyclerview.widget.RecyclerView;

import app.detail.bundle.DetailTrackUtils;
import app.shortvideo.category.ShortVideoCellUtils;
import app.feed.tiktok.holder.BaseVideoViewHolder;

import com.bytedance.common.utility.UIUtils;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.smallvideo.api.ISmallVideoFeedService;

/**
 * Sends the on-screen placement of the cell at one layout position to the detail screen.
 */
public class LocationSender implements Runnable {

    public final TiktokFeedFragment feed;
    public final int position;

    public LocationSender(TiktokFeedFragment feed, int position) {
        this.feed = feed;
        this.position = position;
    }

    @Override
    public void run() {
        // The holder can be missing if that position is not laid out now; then nothing is sent.
        final RecyclerView.ViewHolder holder = feed.recyclerView.findViewHolderForLayoutPosition(this.position);
        if (holder instanceof BaseVideoViewHolder) {
            final BaseVideoViewHolder baseVideoViewHolder = (BaseVideoViewHolder) holder;
            final String buildTransitionJson = DetailTrackUtils.buildTransitionJson(
                    baseVideoViewHolder.coverImageView,
                    baseVideoViewHolder.getOverlayView(),
                    baseVideoViewHolder.coverUrl, baseVideoViewHolder.categoryName,
                    baseVideoViewHolder.rootView.getBottom(), ShortVideoCellUtils.sDefaultCellType,
                    (int) UIUtils.dip2Px(feed.context, 1.0f));
            ServiceManager.getService(ISmallVideoFeedService.class).sendLocationToShortVideoDetail(buildTransitionJson);
        }
    }
}
