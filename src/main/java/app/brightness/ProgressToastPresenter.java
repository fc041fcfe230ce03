/*
 * Drives a BrightnessDialog toast as a PagePopup, treating the page index as the brightness value.
 * dismiss posts a DismissRunnable to the main looper, so it can be called from any thread, while
 * show calls the dialog directly.
 */
package app.brightness;

import android.os.Handler;
import android.os.Looper;
import android.widget.ProgressBar;

import com.airbnb.lottie.LottieAnimationView;
import com.ss.android.ugc.detail.R;

import app.detail.control.PagePopup;
import app.ui.overlay.BrightnessDialog;
import app.ui.overlay.DismissRunnable;

public final class ProgressToastPresenter implements PagePopup {
    public BrightnessDialog toast;

    @Override
    public void dismiss() {
        BrightnessDialog dialog = toast;
        if (dialog != null) {
            new Handler(Looper.getMainLooper()).post(new DismissRunnable(dialog));
        }
    }

    @Override
    public void show() {
        BrightnessDialog dialog = toast;
        if (dialog != null) {
            dialog.show();
        }
    }

    @Override
    public void setPageIndex(int pageIndex) {
        BrightnessDialog dialog = toast;
        if (dialog != null) {
            ProgressBar progressBar = dialog.progressBar;
            if (progressBar != null) {
                dialog.brightness = pageIndex;
                progressBar.setProgress(pageIndex);
                if (dialog.landscape != dialog.isLandscape()) {
                    dialog.landscape = dialog.isLandscape();
                    dialog.setContentView(R.layout.toutiao_brightness_toast_layout);
                    dialog.applyWindowLayout();
                    dialog.animationView = (LottieAnimationView) dialog.findViewById(R.id.commonui_audio_progressbar_icon);
                    dialog.progressBar = (ProgressBar) dialog.findViewById(R.id.commonui_audio_progressbar);
                    dialog.progressBar.setMax(dialog.maxBrightness);
                }
                // For example, index 64 with max 255 gives 6400/255 = 25. maxBrightness must be
                // non-zero.
                dialog.percent = dialog.brightness * 100 / dialog.maxBrightness;
                dialog.updateProgress();
                if (!dialog.isShowing()) {
                    dialog.show();
                }
            }
        }
    }
}
