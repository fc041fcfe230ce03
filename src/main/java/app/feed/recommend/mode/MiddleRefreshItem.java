/*
 * Feed list holder whose only content is the middle-refresh card type.
 */
package app.feed.recommend.mode;

import app.anim.config.CardType;
import app.feed.item.FeedTypeHolder;

public final class MiddleRefreshItem extends FeedTypeHolder {
    public MiddleRefreshItem() {
        super(CardType.TYPE_MIDDLE_REFRESH);
    }
}
