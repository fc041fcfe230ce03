/*
 * Feed data source contract: load receives items tagged with their origin, local or net, and start
 * and stop are separate calls.
 */
package app.feed.source;

import java.util.List;

import app.feed.item.FeedTypeHolder;

import org.jetbrains.annotations.NotNull;

/**
 * 数据源：本地、远程
 */

public interface DataSource2 {

    enum DataOrigin { local, net }

    void load(@NotNull List<? extends FeedTypeHolder> list, @NotNull DataOrigin dataOrigin);

    void stop();

    void start();

}
