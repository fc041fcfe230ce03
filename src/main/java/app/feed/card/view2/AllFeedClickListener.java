/*
 * Click handler on a FeedTypeSwitcher's "all" tab. It updates the switcher's selection and tells
 * its feed type listener, when one is set, about the new type.
 */
package app.feed.card.view2;

import android.view.View;

import app.feed.callback2.FeedTypeListener;

import com.android.community.supreme.generated.Feed;

public final class AllFeedClickListener implements View.OnClickListener {
    public final /* synthetic */ FeedTypeSwitcher this$0;

    public AllFeedClickListener(FeedTypeSwitcher feedTypeSwitcher) {
        this.this$0 = feedTypeSwitcher;
    }

    @Override
    public final void onClick(View view) {
        // A click on the type already shown does nothing, so no second refresh is fired.
        if (this.this$0.getFeedType() != Feed.FeedType.All) {
            // When the switcher's type is fixed, the selection stays but the listener is still
            // told.
            if (!this.this$0.isFixFeedType) {
                this.this$0.selectLatest();
            }
            FeedTypeSwitcher feedTypeSwitcher = this.this$0;
            FeedTypeListener feedTypeListener = feedTypeSwitcher.feedTypeRefresh;
            if (feedTypeListener != null) {
                // Reports getFeedType read after the select step, so with a fixed type this can
                // still be the old value.
                feedTypeListener.onFeedTypeChanged(feedTypeSwitcher.getFeedType());
            }
        }
    }
}
