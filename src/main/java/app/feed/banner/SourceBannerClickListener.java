/*
 * Opens the source list for the holder's group on click, passing "source_banner" as the origin so
 * that the navigation is tagged with this banner.
 */
package app.feed.banner;

import android.view.View;

import router.NavigationHelper;

public final class SourceBannerClickListener implements View.OnClickListener {
    public final SubscribeItemHolder holder;
    public SourceBannerClickListener(SubscribeItemHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        NavigationHelper.INSTANCE.openSourceList(holder.getContext(), holder.getGroupId(), "source_banner");
    }
}
