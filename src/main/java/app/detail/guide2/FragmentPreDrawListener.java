/*
 * One-shot pre-draw hook on the fragment's view pager. When a detail host exists, it bumps a
 * stored per-detail-type counter, refreshes the error layout, caches the pager's measured size,
 * adjusts status-bar offsets on non-foldable screens and binds the host.
 */
package app.detail.guide2;

import android.view.ViewTreeObserver;

import com.bytedance.common.utility.DeviceUtils;
import com.ss.android.ugc.detail.refactor.ui.TikTokFragment;

import app.detail.util.ScreenMetrics;
import app.detail.util.LorveTraUtils;

public class FragmentPreDrawListener implements ViewTreeObserver.OnPreDrawListener {

    public final TikTokFragment fragment;

    public FragmentPreDrawListener(TikTokFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onPreDraw() {
        // Unregistered first so the work runs once; returning true lets the frame draw.
        fragment.viewPager.getViewTreeObserver().removeOnPreDrawListener(this);

        fragment.getCurrentCard();

        if (fragment.detailHost != null) {
            LorveTraUtils.saveDownloadStartTime(fragment.params.getDetailType(), 1 + LorveTraUtils.getDownloadStartTime(fragment.params.getDetailType()));
            fragment.updateErrorState(fragment.errorLayout);
            ScreenMetrics.cachedWidth = fragment.viewPager.getMeasuredWidth();
            ScreenMetrics.cachedHeight = fragment.viewPager.getMeasuredHeight();
            if (!DeviceUtils.isFoldableScreenV2(fragment.getContext().getApplicationContext())) {
                fragment.updateStatusBarOffsets();
            }
            TikTokFragment.bindDetailHost(fragment, fragment.detailHost);
        }

        return true;
    }
}
