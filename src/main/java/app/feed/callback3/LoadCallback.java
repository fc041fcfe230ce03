/*
 * Feed load results for FeedTypeHolder subtypes: fresh and cached items arrive as lists, and a
 * failure arrives as an integer code with a message.
 */
package app.feed.callback3;

import java.util.List;

import app.feed.item.FeedTypeHolder;

import org.jetbrains.annotations.NotNull;

public interface LoadCallback<T extends FeedTypeHolder> {
    void onDataLoadSucc(@NotNull List<? extends T> items);

    void onDataLoadFail(int code, @NotNull String error);

    void onCacheLoad(@NotNull List<? extends T> items);
}
