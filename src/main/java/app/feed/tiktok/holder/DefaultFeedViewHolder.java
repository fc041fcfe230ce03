/*
 * Concrete feed holder that only wraps a given item view, with no binding.
 */
package app.feed.tiktok.holder;

import android.view.View;

public class DefaultFeedViewHolder extends BaseFeedViewHolder {
    public DefaultFeedViewHolder(View itemView) {
        super(itemView);
    }
}
