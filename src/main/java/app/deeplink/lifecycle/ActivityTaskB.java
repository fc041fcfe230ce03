/*
 * Runnable that behaves like ActivityTaskA: when run, it hands the stored activity to
 * ActivityTracker.handleActivity with the owner's tracker.
 */
package app.deeplink.lifecycle;

import android.app.Activity;

public class ActivityTaskB implements Runnable {
    public final Activity activity;
    public final SearchCallback owner;

    public ActivityTaskB(SearchCallback searchCallback, Activity activity) {
        this.owner = searchCallback;
        this.activity = activity;
    }

    @Override
    public void run() {
        ActivityTracker.handleActivity(this.owner.tracker, this.activity);
    }
}
