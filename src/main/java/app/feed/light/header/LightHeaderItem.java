/*
 * Feed list holder fixed to the light-header card type; the no-argument constructor delegates with
 * a mask of 1.
 */
package app.feed.light.header;

import app.anim.config.CardType;
import app.feed.item.FeedTypeHolder;

/**
 * Light 列表 header 类型 holder，type 取 CardType.TYPE_LIGHT_HEADER。
 */
public final class LightHeaderItem extends FeedTypeHolder {

    public LightHeaderItem(int unused, int mask) {
        super(CardType.TYPE_LIGHT_HEADER);
        int ignored = mask & 1;
    }

    public LightHeaderItem() {
        this(0, 1);
    }
}
