/*
 * Click listener that passes at most one click per 300 ms window to onDebouncedClick. The first
 * click disables it and posts a runnable that re-enables it after the delay.
 */
package app.belvorix.ui;

import android.view.View;

public abstract class DebouncedClickListener implements View.OnClickListener {
    public boolean enabled = true;
    public final Runnable resetRunnable = new ResetClickRunnable(this);
    public final long debounceDuration;

    public DebouncedClickListener() {
        debounceDuration = 300L;
    }

    public abstract void onDebouncedClick(View view);

    @Override
    public void onClick(View v) {
        if (enabled) {
            enabled = false;
            v.postDelayed(resetRunnable, debounceDuration);
            onDebouncedClick(v);
        }
    }
}
