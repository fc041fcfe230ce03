/*
 * Runnable that restores the TextureViews the layout's ShadowView hid; SlideBackActivity.finish
 * posts it to the main thread.
 */
package app.ui.slideback;

public class SlideBackFinisher implements Runnable {
    public final SlideBackLayout slideBack;

    public SlideBackFinisher(SlideBackLayout slideBack) {
        this.slideBack = slideBack;
    }

    @Override
    public void run() {
        this.slideBack.shadowView.restoreHiddenViews();
    }
}
