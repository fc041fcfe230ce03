package app.ui.overlay;

import android.app.Activity;

/**
 * The volume overlay of the landscape player; BrightnessController fills and shows it.
 */
public class VolumeDialog extends ProgressOverlayDialog {
    public float currentVolume;
    public int maxVolume;

    public VolumeDialog(Activity activity, int themeResId) {
        super(activity, themeResId);
    }
}
