/*
 * Creator factory typed for Long-to-String maps. It is exposed as one shared instance.
 */
package app.comment.produce.view;

import java.util.HashMap;

import org.jetbrains.annotations.NotNull;

import app.factory.CreatorFactory;

public final class UserMapAdapter implements CreatorFactory<HashMap<Long, String>> {
    // 单例实例
    public static final @NotNull UserMapAdapter instance = new UserMapAdapter();
}
