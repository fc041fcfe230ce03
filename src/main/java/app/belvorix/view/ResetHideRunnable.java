/*
 * Clears the presenter's hasShownFinish flag first and then hides its fast-play tips with
 * showTips(false).
 */
package app.belvorix.view;

public final class ResetHideRunnable implements Runnable {
    public final FastPlayTipsPresenter owner;

    public ResetHideRunnable(FastPlayTipsPresenter fastPlayTipsPresenter) {
        owner = fastPlayTipsPresenter;
    }

    @Override
    public final void run() {
        owner.hasShownFinish = false;
        owner.showTips(false);
    }
}
