package app.lorvetra.page.support.recycler;

/**
 * The log tag of the holder preloading that SkewRecyclerView runs through AsyncInflater: cells are
 * inflated ahead on the inflate thread and their holders put in the list's recycled view pool.
 */
public final class HolderPreloader {
    public static final String TAG = "HolderPreloader";

    private HolderPreloader() {
    }
}
