package feed.group.preview;

import app.anim.config.CardType;
import app.feed.item.FeedTypeHolder;

/**
 * Feed item standing for the loading state of the preview feed.
 */
public final class PreviewPlaceholder extends FeedTypeHolder {
    public PreviewPlaceholder() {
        // The card type alone identifies this holder; it carries no other data.
        super(CardType.TYPE_PREVIEW_FEED_LOADING);
    }
}
