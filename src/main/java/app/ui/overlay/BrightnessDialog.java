package app.ui.overlay;

import android.app.Activity;
import android.os.Bundle;

/**
 * The brightness overlay of the landscape player; ProgressToastPresenter fills and shows it.
 */
public class BrightnessDialog extends ProgressOverlayDialog {
    public int brightness;
    public int maxBrightness;

    public BrightnessDialog(Activity activity, int themeResId) {
        super(activity, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (progressBar != null) {
            progressBar.setMax(maxBrightness);
            progressBar.setProgress(brightness);
        }
    }
}
