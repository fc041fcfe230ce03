package app.album.picker;

import android.view.View;

/**
 * Click handler for one item. The position is fixed when the listener is built, not read at click
 * time.
 */
public class PositionClickListener implements View.OnClickListener {
    public final AlbumGridAdapter.VideoViewHolder orig;
    public final int position;

    public PositionClickListener(AlbumGridAdapter.VideoViewHolder itemHost, int position) {
        this.orig = itemHost;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // Reaches the adapter of the item host and forwards the picked position
        this.orig.adapter.listener.onItemPicked(this.position);
    }
}
