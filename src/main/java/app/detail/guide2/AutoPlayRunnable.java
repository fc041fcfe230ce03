/*
 * Runnable that pre-renders the next item once, and only when the fragment's pre-renderer is
 * initialized, sits at position 0, allows pre-rendering and the first texture is available.
 */
package app.detail.guide2;

import d.a.a.b.a.prerender.SmallVideoPreRenderHelper;
import app.settings.SmallVideoSettings;
import com.ss.android.ugc.detail.refactor.ui.TikTokFragment;

public class AutoPlayRunnable implements Runnable {
    public final TikTokFragment fragment;

    public AutoPlayRunnable(TikTokFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.preRenderer != null) {
            SmallVideoPreRenderHelper helper = (SmallVideoPreRenderHelper) fragment.preRenderer;
            if (helper.initialized
                    && helper.currentPosition == 0
                    && helper.shouldPreRender()
                    && SmallVideoSettings.tiktokAppSettings.getTtShortVideoPerformanceControl().isFirstTextureAvailable()) {
                helper.preRenderNext(7, false, false);
                // Clearing initialized makes this one-shot: later runs skip pre-rendering until
                // something sets it again.
                helper.initialized = false;
            }
        }
    }
}
