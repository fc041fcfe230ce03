/*
 * Feed item for the preview's empty state, fixed to the empty-preview card type.
 */
package app.feed.preview.state;

import app.anim.config.CardType;
import app.feed.item.FeedTypeHolder;

// 常量项：空状态预览
public final class EmptyFeedPreviewItem extends FeedTypeHolder {

    public EmptyFeedPreviewItem() {
        super(CardType.TYPE_PREVIEW_FEED_EMPTY);
    }
}
