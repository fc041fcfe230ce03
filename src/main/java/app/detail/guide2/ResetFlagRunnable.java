/*
 * Runnable that clears the fragment's isResetting flag when run; it never sets it.
 */
package app.detail.guide2;

import com.ss.android.ugc.detail.refactor.ui.TikTokFragment;

public final class ResetFlagRunnable implements Runnable {
    public final TikTokFragment fragment;

    @Override
    public final void run() {
        this.fragment.isResetting = false;
    }

    public ResetFlagRunnable(TikTokFragment fragment) {
        this.fragment = fragment;
    }
}
