/*
 * Marker interface parameterised by a RecyclerView subclass; it declares no methods.
 */
package app.feed.pool.callback;

import androidx.recyclerview.widget.RecyclerView;

public interface RecyclerViewListener<RV extends RecyclerView> {

}
