/*
 * Click handler for an image cell in the album grid; it passes its bound position to the adapter's
 * item-picked listener.
 */
package app.album.picker;

import android.view.View;

public class ItemClickListener implements View.OnClickListener {
    public final AlbumGridAdapter.ImageViewHolder presenter;
    public final int position;

    public ItemClickListener(AlbumGridAdapter.ImageViewHolder presenter, int position) {
        this.presenter = presenter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        this.presenter.adapter.listener.onItemPicked(this.position);
    }
}
