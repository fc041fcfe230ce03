/*
 * Clears the media row that a view holder shows when its control is tapped, and reaches the owning
 * activity through holder.adapter.activity.
 */
package app.bridge2;

import android.view.View;

import com.ss.android.fastconfig.MediaUploadingActivity;

public class ClearItemClickListener implements View.OnClickListener {
    public final MediaUploadingActivity.MediaAdapter.MediaViewHolder holder;

    public ClearItemClickListener(MediaUploadingActivity.MediaAdapter.MediaViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // Writing an empty string instead of removing the key keeps the slot, so the rows after it
        // keep their positions.
        holder.adapter.activity.mediaUris.put(holder.getAdapterPosition(), "");
        holder.adapter.activity.mediaAdapter.notifyDataSetChanged();
    }
}
