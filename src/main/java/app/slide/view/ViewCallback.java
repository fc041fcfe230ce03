/*
 * Notified when the target view changes; the new view may be null.
 */
package app.slide.view;

import android.view.View;

import org.jetbrains.annotations.Nullable;

public interface ViewCallback {
    void onViewChanged(@Nullable View mTargetView);
}
