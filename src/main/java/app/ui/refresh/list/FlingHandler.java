/*
 * Reacts to a fling with negative velocity on the pull-to-refresh host by feeding over-scroll
 * offsets into FeedUtilsKt.onOverScroll. It makes one call at once with the velocity. It then runs
 * a per-frame callback on the host's Handler that shrinks the host's overfling distance to zero
 * over 100 ms. A new fling cancels the previous callback, so only one animation runs at a time.
 */
package app.ui.refresh.list;

import android.os.Handler;
import android.view.ViewConfiguration;
import android.view.animation.AnimationUtils;

import androidx.recyclerview.widget.RecyclerView;

import app.community.util.FeedUtilsKt;

public class FlingHandler implements FlingListener {

    public final PullToRefreshRecyclerLayout host;
    public Runnable flingRunnable;
    /**
     * -1 means "not read yet"; the first fling replaces it with the negated scaled overfling
     * distance from ViewConfiguration.
     */
    public float overflingDistance;

    public FlingHandler(PullToRefreshRecyclerLayout parent) {
        this.host = parent;
        this.overflingDistance = -1;
    }

    @Override
    public void onFling(int velocityY) {

        if (velocityY >= 0) {
            return;
        }

        final Handler handler = host.getHandler();
        // getHandler returns null while the host is not attached to a window, so nothing is
        // scheduled then.
        if (handler == null) {
            return;
        }

        if (flingRunnable != null) {
            handler.removeCallbacks(flingRunnable);
        }
        if (overflingDistance == -1) {
            ViewConfiguration configuration = ViewConfiguration.get(host.getContext());
            overflingDistance = -configuration.getScaledOverflingDistance();
        }

        // Read once per fling, so every frame reports the same dragging state; the cast throws
        // unless refreshableView is a VisibilityGatedRecyclerView.
        final boolean isScrolling = ((VisibilityGatedRecyclerView) host.refreshableView).getScrollState() == RecyclerView.SCROLL_STATE_DRAGGING;
        flingRunnable = new Runnable() {
            long mStartTime;
            @Override
            public void run() {

                // The start time is taken on the first frame, not when the fling arrives, so the
                // 100 ms window begins about 16 ms later.
                if (mStartTime==0) {
                    mStartTime = AnimationUtils.currentAnimationTimeMillis();
                }
                long deltaTime = AnimationUtils.currentAnimationTimeMillis() - mStartTime;
                float normalizedTime = deltaTime / 100f;
                // A negative elapsed time means the clock went backwards; forcing 1 ends the
                // animation on this frame.
                if (normalizedTime < 0) {
                    normalizedTime = 1;
                }
                float norm = Math.min(normalizedTime, 1f);
                // Offset falls linearly to zero; e.g. distance -12 at 50 ms gives norm 0.5, offset
                // -6, and -7 is passed on.
                int offset = (int) (overflingDistance * (1f - norm));

                FeedUtilsKt.onOverScroll(host, 0, 0, 1, offset - 1, isScrolling);
                if (norm < 1f) {
                    handler.postDelayed(this, 16);
                }
            }
        };
        handler.postDelayed(flingRunnable, 16);

        FeedUtilsKt.onOverScroll(host, 0, 0, 1, velocityY - 1, isScrolling);
    }

    @Override
    public void onFlingStopped(int velocityY) {
    }
}
