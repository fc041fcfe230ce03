package app.feed.refresh;

public interface RefreshStateListener {
    /**
     * @param refreshing 是否处于刷新状态。
     */
    void setRefreshing(boolean refreshing);
}
