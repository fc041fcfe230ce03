/*
 * Runnable that restores full opacity (alpha 1.0) on the wrapper that a PanelHideAction returns.
 */
package app.publish.bottombar;

public final class AlphaResetTask implements Runnable {
    public final PanelHideAction owner;

    public AlphaResetTask(PanelHideAction owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.getWrapper().setAlpha(1.0f);
    }
}
