/*
 * Creator factory typed for maps from Long keys to String values. It is reached through one shared
 * instance.
 */
package app.comment.produce.view;

import java.util.HashMap;

import org.jetbrains.annotations.NotNull;

import app.factory.CreatorFactory;

public final class ReplyMapAdapter implements CreatorFactory<HashMap<Long, String>> {
    // 单例实例
    public static final @NotNull ReplyMapAdapter instance = new ReplyMapAdapter();
}
