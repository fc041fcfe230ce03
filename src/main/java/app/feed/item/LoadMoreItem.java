/*
 * Feed entry that carries only the load-more card type, with no content of its own.
 */
package app.feed.item;

import app.anim.config.CardType;

/**
 * 加载更多卡片
 */

public final class LoadMoreItem extends FeedTypeHolder {
    public LoadMoreItem() {
        super(CardType.TYPE_LOAD_MORE);
    }
}
