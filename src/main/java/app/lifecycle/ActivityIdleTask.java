/*
 * Defers registering an idle handler: when run, it adds a CommentItemLayout built from the stored
 * PullContext and Activity to the message queue of the current thread, so it has to run on a
 * thread that has a Looper.
 */
package app.lifecycle;

import android.app.Activity;
import android.os.Looper;

import java.util.Objects;

public class ActivityIdleTask implements Runnable {
    public final PullContext target;
    public final Activity activity;

    public ActivityIdleTask(PullContext target, Activity activity) {
        this.target = target;
        this.activity = activity;
    }

    @Override
    public void run() {
        PullContext pullContext = this.target;
        Activity currentActivity = activity;
        // Throws NullPointerException when no PullContext was given, before any handler is queued.
        Objects.requireNonNull(pullContext);
        Looper.myQueue().addIdleHandler(new CommentItemLayout(pullContext, currentActivity));
    }
}
