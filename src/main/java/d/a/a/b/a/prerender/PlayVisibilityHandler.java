/*
 * Starts or stops media preloading for a detail fragment, guarded by the feed preload switch. When
 * the main-thread preload setting is on, the work runs directly on the calling thread; otherwise
 * it goes to the shared background handler. The constructor builds one start task that asks the
 * fragment for its preload medias at the current preload depth. scheduleDelayedShow starts
 * preloading and removeAndPostIdle stops it, and each cancels queued tasks first so that at most
 * one queued start or stop waits.
 */
package d.a.a.b.a.prerender;

import app.detail.host.DetailFragmentHost;
import app.settings.SmallVideoSettings;
import app.preload.PreloadManager;
import app.core.marker.ConfigHolder;

import com.bytedance.platform.thread.PlatformHandlerThread;
import com.ss.android.ugc.detail.refactor.ui.TikTokFragment;

import org.jetbrains.annotations.Nullable;

public final class PlayVisibilityHandler implements ConfigHolder {
    public Runnable delayedShowTask;
    public final DetailFragmentHost fragment;
    public boolean isPending;
    public boolean isVisible;

    /**
     * A single shared instance, so removeCallbacks can find and drop an earlier queued copy before
     * it is posted again.
     */
    public static final class PlayResumeTask implements Runnable {
        public static final PlayResumeTask INSTANCE = new PlayResumeTask();

        @Override
        public final void run() {
            PreloadManager.stopAllPreload(1);
        }
    }

    public PlayVisibilityHandler(@Nullable DetailFragmentHost fragment) {
        this.fragment = fragment;
        // Built once and kept in a field, so later removeCallbacks calls match the same reference
        // that was posted; a null fragment preloads a null media list, and a host that is not a
        // TikTokFragment fails the cast.
        Runnable showTask = new Runnable() {
            @Override
            public final void run() {
                int i = PreloadManager.getPreloadDepth();
                DetailFragmentHost fragment = PlayVisibilityHandler.this.fragment;
                PreloadManager.preloadByMediaOnMainThread(fragment != null ? ((TikTokFragment) fragment).getPreloadMedias(i) : null, 1);
            }
        };
        this.delayedShowTask = showTask;
    }

    public final void removeAndPostIdle() {
        if (PreloadManager.isFeedPreloadEnabled()) {
            if (SmallVideoSettings.instance.isMainThreadPreloadEnabled()) {
                PreloadManager.stopAllPreload(1);
            } else {
                // Dropping any queued start first means a start posted earlier cannot run after
                // this stop.
                PlatformHandlerThread.getBackgroundHandler().removeCallbacks(this.delayedShowTask);
                // Removing before posting keeps at most one queued stop.
                PlatformHandlerThread.getBackgroundHandler().removeCallbacks(PlayResumeTask.INSTANCE);
                PlatformHandlerThread.getBackgroundHandler().post(PlayResumeTask.INSTANCE);
            }
        }
    }

    public final void scheduleDelayedShow() {
        if (PreloadManager.isFeedPreloadEnabled()) {
            if (SmallVideoSettings.instance.isMainThreadPreloadEnabled()) {
                int preloadDepth = PreloadManager.getPreloadDepth();
                DetailFragmentHost detailFragmentHost = this.fragment;
                PreloadManager.preloadByMediaOnMainThread(detailFragmentHost != null ? ((TikTokFragment) detailFragmentHost).getPreloadMedias(preloadDepth) : null, 1);
                return;
            }
            // Remove then post, so repeated calls leave a single pending start.
            PlatformHandlerThread.getBackgroundHandler().removeCallbacks(this.delayedShowTask);
            PlatformHandlerThread.getBackgroundHandler().post(this.delayedShowTask);
        }
    }
}
