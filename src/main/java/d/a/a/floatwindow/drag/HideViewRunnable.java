/*
 * Hides the toast view of the float window held by its FloatViewHolder. toastView exists only
 * after showBuddyWebView has run.
 */
package d.a.a.floatwindow.drag;

import android.view.View;

public final class HideViewRunnable implements Runnable {
    public final FloatWindowView.FloatViewHolder owner;

    public HideViewRunnable(FloatWindowView.FloatViewHolder owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.outerObject.toastView.setVisibility(View.GONE);
    }
}
