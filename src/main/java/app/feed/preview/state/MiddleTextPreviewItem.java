/*
 * Feed item for the preview's middle text, fixed to the middle-text card type.
 */
package app.feed.preview.state;

import app.anim.config.CardType;
import app.feed.item.FeedTypeHolder;

// 常量项：中间文字预览
public final class MiddleTextPreviewItem extends FeedTypeHolder {

    public MiddleTextPreviewItem() {
        super(CardType.TYPE_PREVIEW_MIDDLE_TEXT);
    }
}
