/*
 * Hides the owning presenter's fast-play tips by calling showTips(false) when run.
 */
package app.belvorix.view;

public final class PendingHideRunnable implements Runnable {
    public final FastPlayTipsPresenter owner;

    public PendingHideRunnable(FastPlayTipsPresenter fastPlayTipsPresenter) {
        owner = fastPlayTipsPresenter;
    }

    @Override
    public final void run() {
        owner.showTips(false);
    }
}
