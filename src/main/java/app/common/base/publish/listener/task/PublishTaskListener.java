package app.common.base.publish.listener.task;

import app.publish.model.PublishContext;

import org.jetbrains.annotations.NotNull;

public interface PublishTaskListener {

    /**
     * The calls are per media item, each passed as its PublishContext.
     */
    void onMediaItemStart(@NotNull PublishContext item);

    void onMediaItemFinish(@NotNull PublishContext item);

    void onMediaItemProgress(@NotNull PublishContext item, int percent);

    void onMediaItemError(@NotNull PublishContext item);
}
