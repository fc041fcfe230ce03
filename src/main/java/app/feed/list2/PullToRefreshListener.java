package app.feed.list2;

import org.jetbrains.annotations.NotNull;

/**
 * reason is declared non-null, so implementers can branch on it without a null check.
 */
public interface PullToRefreshListener {
    /**
     * 收到了 feed 刷新事件，可以根据 reason 做调整
     */
    void onPullToRefresh(@NotNull String reason);
}
