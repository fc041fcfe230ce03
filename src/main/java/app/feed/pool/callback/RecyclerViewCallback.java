/*
 * Notified when a RecyclerViewProvider is attached and when it is detached.
 */
package app.feed.pool.callback;

public interface RecyclerViewCallback<RV extends RecyclerViewProvider> {

    void onAttach(RV recyclerView);

    void onDetach(RV recyclerView);

}
