/*
 * Static weak reference to an activity, which does not keep it alive.
 */
package webview.bridge.base;

import android.app.Activity;

import java.lang.ref.WeakReference;

public final class ActivityHolder {
    public static WeakReference<Activity> activityRef;
}
