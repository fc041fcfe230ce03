/*
 * Callback receiving state changes, with the previous state and user and animation flags, plus a
 * view's new layout bounds.
 */
package app.gesture.callback;

import android.view.View;

import org.jetbrains.annotations.NotNull;

public interface TouchCallback {

    void onStateChanged(int state, int previousState, boolean byUser, boolean animated);

    void onLayoutChanged(@NotNull View view, int left, int top, int right, int bottom);
}
