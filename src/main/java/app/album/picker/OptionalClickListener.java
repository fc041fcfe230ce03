/*
 * Click handler for an image cell that passes its bound position to the adapter's item-picked
 * listener.
 */
package app.album.picker;

import android.view.View;

public class OptionalClickListener implements View.OnClickListener {
    public final AlbumGridAdapter.ImageViewHolder presenter;
    public final int position;

    public OptionalClickListener(AlbumGridAdapter.ImageViewHolder presenter, int position) {
        this.presenter = presenter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        AlbumGridAdapter.OnItemActionListener listener = this.presenter.adapter.listener;
        // The listener may be unset, and a click then does nothing.
        if (listener != null) {
            listener.onItemPicked(this.position);
        }

    }
}
