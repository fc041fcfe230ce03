/*
 * Contract for a holder of light feed items that can list them and select one.
 */
package app.feed.light.widget;

import com.android.community.supreme.generated.Feed;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface FeedItemHost {
    void selectItem(@NotNull Feed.LightItem lightItem);

    @NotNull
    List<Feed.LightItem> getItems();
}
