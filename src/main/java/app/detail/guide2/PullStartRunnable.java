/*
 * Runnable that switches the fragment's pull-to-refresh helper to PULL_FROM_START, so only a pull
 * from the start edge triggers a refresh.
 */
package app.detail.guide2;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.ss.android.ugc.detail.refactor.ui.TikTokFragment;

public final class PullStartRunnable implements Runnable {
    public final TikTokFragment fragment;

    @Override
    public final void run() {
        this.fragment.pullToRefreshHelper.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
    }

    public PullStartRunnable(TikTokFragment fragment) {
        this.fragment = fragment;
    }
}
