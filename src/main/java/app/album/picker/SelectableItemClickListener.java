/*
 * Click handler for a cell's checkbox that passes the position to the item-picked listener and
 * then updates the checkbox's accessibility label.
 */
package app.album.picker;

import android.view.View;

import com.bytedance.mediachooser.album.AlbumHelper;

public class SelectableItemClickListener implements View.OnClickListener {
    public final AlbumGridAdapter.ImageViewHolder presenter;
    public final int position;
    public final AlbumHelper.ImageInfo imageInfo;

    public SelectableItemClickListener(AlbumGridAdapter.ImageViewHolder presenter, int position, AlbumHelper.ImageInfo imageInfo) {
        this.presenter = presenter;
        this.position = position;
        this.imageInfo = imageInfo;
    }

    @Override
    public void onClick(View view) {
        this.presenter.adapter.listener.onItemPicked(this.position);
        // Read after the pick, so the label reflects the state the pick left; the strings read
        // "selected, checkbox" and "not selected, checkbox".
        this.presenter.numCheckBoxContainer.setContentDescription(this.imageInfo.isSelect() ? "已选中，复选框" : "未选中，复选框");
    }
}
