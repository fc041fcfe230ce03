/*
 * Click listener that lets one click through per delay window to onThrottledClick and ignores
 * further clicks until a main-thread runnable re-enables it after delayMillis, 500 by default.
 */
package app.common.json;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

public abstract class ThrottledClickListener implements View.OnClickListener {
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    public boolean clickEnabled = true;
    public final Runnable reEnableRunnable = new Runnable() {
        @Override
        public void run() {
            clickEnabled = true;
        }
    };
    public long delayMillis = 500;

    @Override
    public final void onClick(View view) {
        if (clickEnabled) {
            clickEnabled = false;
            // Re-enabling is scheduled before the subclass runs, so an exception in
            // onThrottledClick still unlocks clicks later.
            mainHandler.postDelayed(reEnableRunnable, delayMillis);
            onThrottledClick(view);
        }
    }

    public abstract void onThrottledClick(View view);
}
