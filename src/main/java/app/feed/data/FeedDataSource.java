/*
 * Supplies a feed's header title and two icon lists, one for the main items and one for the
 * footer.
 */
package app.feed.data;

import app.feed.data.model.TitleData;
import app.ui.component.button.IconItemData;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface FeedDataSource {
    @NotNull
    TitleData getHeader();

    @NotNull List<IconItemData> getFooterItems();

    @NotNull List<IconItemData> getItems();

}
