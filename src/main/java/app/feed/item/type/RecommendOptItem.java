/*
 * Feed list item that only carries the recommend-option card type.
 */
package app.feed.item.type;

import app.anim.config.CardType;
import app.feed.item.FeedTypeHolder;

public final class RecommendOptItem extends FeedTypeHolder {
    public RecommendOptItem() {
        super(CardType.TYPE_RECOMMEND_OPT);
    }
}
