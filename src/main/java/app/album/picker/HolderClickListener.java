/*
 * Click handler for a video cell in the album grid; it passes the position captured at bind time
 * to the adapter's item-picked listener.
 */
package app.album.picker;

import android.view.View;

public class HolderClickListener implements View.OnClickListener {
    public final AlbumGridAdapter.VideoViewHolder presenter;
    public final int position;

    public HolderClickListener(AlbumGridAdapter.VideoViewHolder presenter, int position) {
        this.presenter = presenter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        this.presenter.adapter.listener.onItemPicked(this.position);
    }
}
