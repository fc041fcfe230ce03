/*
 * Click handler bound to one light feed item; each click fetches the host's dependency anew and
 * asks it to select that item.
 */
package app.feed.light.widget;

import android.view.View;

import com.android.community.supreme.generated.Feed;

public final class FeedItemClickListener implements View.OnClickListener {
    public final LightBottomInfoView host;
    public final Feed.LightItem item;

    public FeedItemClickListener(LightBottomInfoView host, Feed.LightItem item) {
        this.host = host;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        this.host.getIGroupLightFeedBaseCardDep().selectItem(this.item);
    }
}
