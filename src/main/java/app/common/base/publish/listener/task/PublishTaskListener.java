/*
 * Reports a publish task's start, its progress as an int percent, and its end through either
 * onFinish or onError.
 */
package app.common.base.publish.listener.task;

import app.publish.model.PublishContext;

import org.jetbrains.annotations.NotNull;

public interface PublishTaskListener {

    void onBegin(@NotNull PublishContext item);

    void onFinish(@NotNull PublishContext item);

    void onProgress(@NotNull PublishContext item, int percent);

    void onError(@NotNull PublishContext item);
}
