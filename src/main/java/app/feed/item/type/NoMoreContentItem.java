/*
 * Feed list item that only carries the no-more-content card type.
 */
package app.feed.item.type;

import app.anim.config.CardType;
import app.feed.item.FeedTypeHolder;

public final class NoMoreContentItem extends FeedTypeHolder {
    public NoMoreContentItem() {
        super(CardType.TYPE_NO_MORE_CONTENT);
    }
}
