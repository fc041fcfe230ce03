/*
 * Asks the fragment to filter one more page of loaded items: with loadedCount 60 and pageSize 30
 * it calls filterLoadedItems(90).
 */
package app.album.picker;

public class ProgressUpdateRunnable implements Runnable {
    public final MediaChooserFragment fragment;

    public ProgressUpdateRunnable(MediaChooserFragment mediaChooserFragment) {
        this.fragment = mediaChooserFragment;
    }

    @Override
    public void run() {
        this.fragment.filterLoadedItems(this.fragment.loadedCount + this.fragment.pageSize);
    }
}
