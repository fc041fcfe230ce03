/*
 * Callback pair for front and background transitions; the activity passed may be null.
 */
package app.deeplink.lifecycle;

import android.app.Activity;

import androidx.annotation.Nullable;

public interface FrontStateListener {
    void onFront(@Nullable Activity activity);

    void onBackground(@Nullable Activity activity);
}
