/*
 * Interface for any object that exposes its feed holders as one list.
 */
package app.feed.refresh.pull.source;

import java.util.List;

import app.feed.item.FeedTypeHolder;
import org.jetbrains.annotations.NotNull;

public interface CardItemSource {

    /**
     * 返回该数据源的条目列表。
     * 永远不会返回 null。
     */
    @NotNull List<FeedTypeHolder> getItemList();
}
