/*
 * Click handler on a FeedTypeSwitcher's recommend tab. It selects recommend unless the type is
 * fixed, then passes the switcher's current type to its feed type listener if one is set.
 */
package app.feed.card.view2;

import android.view.View;

import app.feed.callback2.FeedTypeListener;

import com.android.community.supreme.generated.Feed;

public final class RecommendFeedClickListener implements View.OnClickListener {
    public final /* synthetic */ FeedTypeSwitcher this$0;

    public RecommendFeedClickListener(FeedTypeSwitcher feedTypeSwitcher) {
        this.this$0 = feedTypeSwitcher;
    }

    @Override
    public final void onClick(View view) {
        // Skipped entirely when recommend is already the current type, which avoids a redundant
        // change callback.
        if (this.this$0.getFeedType() != Feed.FeedType.Recommend) {
            if (!this.this$0.isFixFeedType) {
                this.this$0.selectRecommend();
            }
            FeedTypeSwitcher feedTypeSwitcher = this.this$0;
            FeedTypeListener feedTypeListener = feedTypeSwitcher.feedTypeRefresh;
            if (feedTypeListener != null) {
                // Passes the type read after selection; when isFixFeedType is true this may not be
                // Recommend.
                feedTypeListener.onFeedTypeChanged(feedTypeSwitcher.getFeedType());
            }
        }
    }
}
