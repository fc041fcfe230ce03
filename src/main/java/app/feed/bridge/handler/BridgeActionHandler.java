/*
 * Replaceable handler through which bridge calls pass business actions together with their bridge
 * context, and send log events.
 */
package app.feed.bridge.handler;

import app.bridge.module.BridgeBusinessAction;

import com.bytedance.sdk.bridge.model.IBridgeContext;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

// 桥接行为处理接口（可替换实现）
public interface BridgeActionHandler {
    // 处理业务动作
    void handleBusinessAction(@NotNull BridgeBusinessAction request, @NotNull IBridgeContext cb);
    /**
     * extra may be null when an event carries no details.
     */
    void sendLog(@NotNull String event, @Nullable String extra);
}
