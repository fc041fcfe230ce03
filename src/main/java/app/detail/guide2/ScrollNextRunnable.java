/*
 * Runnable that smoothly moves the fragment's pager to the page after pageIndex, then re-enables
 * pager scrolling.
 */
package app.detail.guide2;

import com.ss.android.ugc.detail.refactor.ui.TikTokFragment;

public final class ScrollNextRunnable implements Runnable {
    public final FragmentRef owner;

    @Override
    public final void run() {
        FragmentRef ref = this.owner;
        TikTokFragment fragment = ref.fragment;
        fragment.viewPager.setCurrentItem(fragment.pageIndex + 1, true);
        // Scrolling is turned back on only after the page change is requested.
        ref.fragment.viewPager.setCanScroll(true);
    }

    public ScrollNextRunnable(FragmentRef ref) {
        this.owner = ref;
    }
}
