/*
 * Feed item for a source preview, fixed to the source-preview card type.
 */
package app.feed.preview.state;

import app.anim.config.CardType;
import app.feed.item.FeedTypeHolder;

// 常量项：源预览
public final class SourcePreviewItem extends FeedTypeHolder {
    public SourcePreviewItem() {
        super(CardType.TYPE_PREVIEW_SOURCE);
    }
}
