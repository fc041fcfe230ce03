package app.album.picker;

import android.view.View;

/**
 * Click handler for one item. The position is fixed when the listener is built, not read at click
 * time.
 */
public class PositionClickListener implements View.OnClickListener {
    public final BasePage.ItemHost orig;
    public final int position;

    public PositionClickListener(BasePage.ItemHost itemHost, int i) {
        this.orig = itemHost;
        this.position = i;
    }

    @Override
    public void onClick(View view) {
        // Reaches the enclosing page of the item host and forwards the picked position
        BasePage.ItemHost.getPage(this.orig).itemCallback.onItemPicked(this.position);
    }
}
