/*
 * List view contract that can veto a selection of feed items through canSelect and reports
 * clearing through onClear.
 */
package app.feed.generate.preview;

import app.feed.card.view.BaseFeedRefreshView.ListView2;
import app.feed.item.FeedTypeHolder;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface SelectionGuard extends ListView2 {
    boolean canSelect(@NotNull List<? extends FeedTypeHolder> list);
    void onClear();
}
