/*
 * Base click listener that drops repeat clicks for clickIntervalMs after one is accepted and
 * passes each accepted click to onAction.
 */
package debug.panel;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

public abstract class DebouncedClickListener implements View.OnClickListener {
    
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    
    public boolean clickEnabled = true;
    
    public long clickIntervalMs = 500;
    
    public final Runnable resetTask = new Runnable() {
        @Override
        public void run() {
            clickEnabled = true;
        }
    };
    
    @Override
    public final void onClick(View view) {
        // Example with 500 ms: a click at 0 ms runs onAction, one at 300 ms is dropped, and one
        // after the main-thread reset at 500 ms runs again.
        if (clickEnabled) {
            clickEnabled = false;
            mainHandler.postDelayed(resetTask, clickIntervalMs);
            onAction(view);
        }
    }
    
    public abstract void onAction(View view);
    
}
