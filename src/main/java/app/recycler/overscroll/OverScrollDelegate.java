/*
 * Turns the start of a negative over-scroll into calls to DeepLinkUtils.handleOverScroll on the
 * host: one at once with the given distance, then one every 16 ms with a value that moves from the
 * overfling distance back to zero over about 100 ms.
 */
package app.recycler.overscroll;

import android.os.Handler;
import android.view.ViewConfiguration;
import android.view.animation.AnimationUtils;

import androidx.recyclerview.widget.RecyclerView;

import app.deeplink.DeepLinkUtils;

public class OverScrollDelegate implements OverScrollListener {

    public final PullRecyclerBase host;
    public Runnable pendingRunnable;
    public float overflowDistance;

    public OverScrollDelegate(PullRecyclerBase host) {
        this.host = host;
        this.overflowDistance = -1;
    }

    @Override
    public void onOverScrollStart(int distance) {
        if (distance >= 0) return;
        Handler handler = host.getHandler();
        if (handler == null) return;

        // Cancels an earlier animation so only one runs at a time.
        if (pendingRunnable != null) {
            handler.removeCallbacks(pendingRunnable);
        }

        // -1 marks the distance as not yet read; it is stored negated, matching the negative
        // distances accepted above.
        if (overflowDistance == -1) {
            overflowDistance = -ViewConfiguration.get(host.getContext()).getScaledOverflingDistance();
        }

        final boolean dragging = ((OverScrollRecyclerView) host.mRefreshableView).getScrollState() == RecyclerView.SCROLL_STATE_DRAGGING;

        handler.postDelayed(pendingRunnable = new Runnable() {
            long startTime;

            @Override
            public void run() {

                if (startTime == 0) startTime = AnimationUtils.currentAnimationTimeMillis();
                long curTime = AnimationUtils.currentAnimationTimeMillis();
                float value = (curTime - startTime) / 100f;

                final float intercept, progress = value < 0 ? 1 : Math.min(value, 1);

                intercept = (1 - progress);

                // Example: with overflowDistance -20, the first run gives progress 0 and -20, a
                // run 50 ms later gives 0.5 and -10, and from 100 ms on it gives 0 and stops
                // reposting.
                int calculateScrollY = (int) (intercept * overflowDistance);

                DeepLinkUtils.handleOverScroll(host, 0, 0, 1, calculateScrollY - 1, dragging);

                if (progress < 1) {
                    handler.postDelayed(this, 16);
                }
            }
        }, 16);

        DeepLinkUtils.handleOverScroll(host, 0, 0, 1, distance - 1, dragging);
    }

    @Override public void onOverScrollEnd(int distance) {
    }
}
