/*
 * Wraps a list of feed items in a single public, reassignable field.
 */
package app.detail.feed.holder;

import com.ss.android.ugc.detail.feed.model.FeedItem;

import java.util.List;

public class FeedItemHolder {
    public List<FeedItem> feedItems;
}
