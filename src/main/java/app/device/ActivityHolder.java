/*
 * Wraps one Activity in a public final field so it can be passed as an
 * OpenFloatDialog.ActivityProvider.
 */
package app.device;

import android.app.Activity;

import app.bridge2.OpenFloatDialog;

public final class ActivityHolder implements OpenFloatDialog.ActivityProvider {
    @SuppressWarnings("WeakerAccess")
    public final Activity activity;

    public ActivityHolder(Activity activity) {
        this.activity = activity;
    }
}
