/*
 * Calls showTips(false) on its presenter, which has the same effect as DelayedHideRunnable and
 * PendingHideRunnable.
 */
package app.belvorix.view;

public final class HideRunnable implements Runnable {
    public final FastPlayTipsPresenter owner;

    public HideRunnable(FastPlayTipsPresenter fastPlayTipsPresenter) {
        owner = fastPlayTipsPresenter;
    }

    @Override
    public final void run() {
        owner.showTips(false);
    }
}
