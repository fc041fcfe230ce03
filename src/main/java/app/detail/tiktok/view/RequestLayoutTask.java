/*
 * Runnable that, when run, requests a new layout pass on the fragment's description layout.
 */
package app.detail.tiktok.view;

import com.ss.android.ugc.detail.detail.ui.v2.view.TikTokDetailFragment;

public final class RequestLayoutTask implements Runnable {

    public final TikTokDetailFragment fragment;

    public RequestLayoutTask(TikTokDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        this.fragment.descLayout.requestLayout();
    }
}
