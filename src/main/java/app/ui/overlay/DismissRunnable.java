package app.ui.overlay;

/**
 * Hides an overlay from a posted task, if it is still showing.
 */
public class DismissRunnable implements Runnable {
    private final ProgressOverlayDialog dialog;

    public DismissRunnable(ProgressOverlayDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
