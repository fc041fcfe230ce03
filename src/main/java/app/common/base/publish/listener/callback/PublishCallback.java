/*
 * Notifies a listener when a publish starts and when it ends, handing over its PublishContext.
 */
package app.common.base.publish.listener.callback;

import app.publish.model.PublishContext;

import org.jetbrains.annotations.NotNull;

/**
 * 发布结果回调
 */
public interface PublishCallback {

	void onPublishBegin(@NotNull PublishContext t);

	void onPublishFinish(@NotNull PublishContext t);
}
