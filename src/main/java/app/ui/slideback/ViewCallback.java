/*
 * Callback that receives a possibly null target view through onTargetView.
 */
package app.ui.slideback;

import android.view.View;

import org.jetbrains.annotations.Nullable;

public interface ViewCallback {
    void onTargetView(@Nullable View targetView);
}
