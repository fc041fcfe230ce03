package app.detail.swipe;

import android.view.ViewGroup;
import android.view.ViewParent;

import com.ss.android.ugc.detail.detail.widget.SwipeFlingScaleLayout;

/**
 * Removes the swipe layout from its parent view.
 */
public final class RemoveViewRunnable implements Runnable {
    /**
     * The layout that is detached from its parent when this runs.
     */
    public final SwipeFlingScaleLayout host;

    public RemoveViewRunnable(SwipeFlingScaleLayout host) {
        this.host = host;
    }

    @Override
    public final void run() {
        ViewParent parent = host.getParent();
        // The parent may be null or not a ViewGroup; the view is then left where it is.
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(host);
        }
    }
}
