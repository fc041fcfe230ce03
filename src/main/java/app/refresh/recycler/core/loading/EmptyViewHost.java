package app.refresh.recycler.core.loading;

import android.view.View;

/** A refreshable view that keeps the empty view itself. */
public interface EmptyViewHost {
    void setEmptyViewInternal(View emptyView);
}
