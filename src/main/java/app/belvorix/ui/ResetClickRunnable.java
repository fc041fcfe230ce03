/*
 * Ends a DebouncedClickListener's blocking window by re-enabling it, so its next click is passed
 * through.
 */
package app.belvorix.ui;

public final class ResetClickRunnable implements Runnable {
    public final DebouncedClickListener owner;

    public ResetClickRunnable(DebouncedClickListener debouncedClickListener) {
        owner = debouncedClickListener;
    }

    @Override
    public final void run() {
        owner.enabled = true;
    }
}
