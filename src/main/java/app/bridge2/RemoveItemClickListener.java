/*
 * Deletes one row from the activity's parallel mediaUris and descriptions lists, which are keyed
 * by position, by shifting the later rows up and dropping the last key.
 */
package app.bridge2;

import android.view.View;

import com.ss.android.fastconfig.MediaUploadingActivity;

public class RemoveItemClickListener implements View.OnClickListener {
    public final MediaUploadingActivity.MediaAdapter.MediaViewHolder holder;

    public RemoveItemClickListener(MediaUploadingActivity.MediaAdapter.MediaViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        holder.adapter.activity.hasUnsavedChanges();
        holder.adapter.activity.rebindRequested = true;
        // shift every following entry one slot up, then drop the last one
        for (int position = holder.getAdapterPosition(); position < holder.adapter.activity.mediaUris.size() - 1; position++) {
            holder.adapter.activity.mediaUris.put(position, holder.adapter.activity.mediaUris.get(position + 1));
            holder.adapter.activity.descriptions.put(position, holder.adapter.activity.descriptions.get(position + 1));
        }
        // Example: with rows 0..3, removing row 1 copies row 2 into 1 and row 3 into 2, then
        // removes key 3, which leaves rows 0..2. Both lists need the same size so that the same
        // key is dropped from each.
        holder.adapter.activity.mediaUris.remove(holder.adapter.activity.mediaUris.size() - 1);
        holder.adapter.activity.descriptions.remove(holder.adapter.activity.descriptions.size() - 1);
        // The whole list is redrawn because every row from the removed one onward now has new
        // content.
        holder.adapter.activity.mediaAdapter.notifyDataSetChanged();
    }
}
