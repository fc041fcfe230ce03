/*
 * Abstract RecyclerView holder that only passes its item view to RecyclerView.ViewHolder.
 */
package app.feed.tiktok.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseFeedViewHolder extends RecyclerView.ViewHolder {

    protected BaseFeedViewHolder(View itemView) {
        super(itemView);
    }
}
