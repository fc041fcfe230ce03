package app.feed.preview.state;

import app.anim.config.CardType;
import app.feed.item.FeedItem;

// 常量项：源预览
public final class SourcePreviewItem extends FeedItem {
    public SourcePreviewItem() {
        super(CardType.TYPE_PREVIEW_SOURCE);
    }
}
