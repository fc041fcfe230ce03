/*
 * Forwards RecyclerView scroll events to the owner's scrollListener. The field is read at every
 * event, so the owner can replace it or set it to null at any time, and events are then dropped.
 */
package app.ui.refresh.list;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class OwnerScrollListener extends RecyclerView.OnScrollListener {
    public final PullToRefreshRecyclerLayout owner;

    public OwnerScrollListener(PullToRefreshRecyclerLayout owner) {
        this.owner = owner;
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        if (owner.scrollListener != null) {
            owner.scrollListener.onScrollStateChanged(recyclerView, newState);
        }
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        if (owner.scrollListener != null) {
            owner.scrollListener.onScrolled(recyclerView, dx, dy);
        }
    }
}
