/*
 * View provider for the recommend feed that accepts messages and refresh requests.
 */
package app.feed.list;

import org.jetbrains.annotations.NotNull;

import ui.provider.ViewProvider;

public interface RecommendFeedPresenter extends ViewProvider {
    void onMessage(@NotNull String message);
    void onRefresh();
}
