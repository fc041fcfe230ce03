/*
 * Feed item for the preview's error state, fixed to the error-preview card type.
 */
package app.feed.preview.state;

import app.anim.config.CardType;
import app.feed.item.FeedTypeHolder;

// 常量项：错误预览
public final class FeedErrorPreviewItem extends FeedTypeHolder {

    public FeedErrorPreviewItem() {
        super(CardType.TYPE_PREVIEW_FEED_ERROR);
    }
}
