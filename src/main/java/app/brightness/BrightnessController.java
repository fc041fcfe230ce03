/*
 * Drives a VolumeDialog toast through VolumePopup, and each method does nothing while toast is
 * null. setVolume re-inflates the layout when orientation changed, updates the bar and percent,
 * then shows the dialog.
 */
package app.brightness;

import android.widget.ProgressBar;

import com.airbnb.lottie.LottieAnimationView;
import com.ss.android.ugc.detail.R;

import app.detail.control.VolumePopup;
import app.ui.overlay.VolumeDialog;

import org.jetbrains.annotations.Nullable;

public final class BrightnessController implements VolumePopup {
    public VolumeDialog toast;

    @Override
    public void setVolume(float volume) {
        VolumeDialog dialog = toast;
        if (dialog != null && dialog.isActivityAlive()) {
            dialog.currentVolume = volume;
            // A changed orientation reloads the layout and rebinds the icon and bar, because the
            // old view references belong to the replaced content.
            if (dialog.landscape != dialog.isLandscape()) {
                dialog.landscape = dialog.isLandscape();
                dialog.setContentView(R.layout.toutiao_brightness_toast_layout);
                dialog.applyWindowLayout();
                dialog.animationView = (LottieAnimationView) dialog.findViewById(R.id.commonui_audio_progressbar_icon);
                dialog.progressBar = (ProgressBar) dialog.findViewById(R.id.commonui_audio_progressbar);
                dialog.updateProgress();
            }
            ProgressBar bar = dialog.progressBar;
            if (bar != null) {
                bar.setMax(dialog.maxVolume);
                dialog.progressBar.setProgress((int) dialog.currentVolume);
            }
            // The cast applies before multiplying: volume 7.9 with max 15 gives 7*100/15 = 46.
            // maxVolume must be non-zero or this divides by zero.
            dialog.percent = (int) dialog.currentVolume * 100 / dialog.maxVolume;
            dialog.updateProgress();
            if (!dialog.isShowing()) {
                dialog.show();
            }
        }
    }

    @Nullable
    @Override
    public Float getVolume() {
        VolumeDialog dialog = toast;
        return dialog != null ? Float.valueOf(dialog.currentVolume) : null;
    }

    @Override
    public void dismiss() {
        VolumeDialog dialog = toast;
        if (dialog != null) {
            // Queued messages with code 1000 are cleared from the dialog's handler before the
            // dialog is dismissed.
            dialog.handler.removeMessages(1000);
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }

    @Override
    public void show() {
        VolumeDialog dialog = toast;
        if (dialog != null) {
            dialog.show();
        }
    }
}
