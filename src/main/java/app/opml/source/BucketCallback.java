/*
 * Listener on a SourceBucketView's item animator. It refreshes the view's contents either when
 * animations start or when they finish, based on the view's isAdd flag, and then turns
 * floating-window snapshots on again. If a window is current, it also queues a snapshot task.
 */
package app.opml.source;

import app.floating.window.FloatingManager;
import app.floating.window.FloatingWindow;
import app.floating.window.SnapshotTask;
import app.threadpool.ThreadPool;
import app.ui.animation.item.ItemAnimator;

public final class BucketCallback implements ItemAnimator.Listener {
    public final /* synthetic */ SourceBucketView this$0;

    public BucketCallback(SourceBucketView sourceBucketView) {
        this.this$0 = sourceBucketView;
    }

    @Override
    public void onAnimationsStarting() {
        // During an add the views are refreshed before the animation runs; other changes wait
        // until it ends.
        if (this.this$0.isAdd) {
            SourceBucketView.refreshViews(this.this$0);
        }
    }

    @Override
    public void onAnimationsFinished() {
        if (!this.this$0.isAdd) {
            SourceBucketView.refreshViews(this.this$0);
        }
        FloatingManager floatingManager = FloatingManager.INSTANCE;
        // Snapshots are switched on even when no window is current.
        floatingManager.setEnableSnapshots(true);
        FloatingWindow currentWindow = floatingManager.getCurrentWindow();
        if (currentWindow != null) {
            int i = FloatingWindow.defaultFlag;
            // Captures the snapshot on the IO executor so the UI thread is not blocked.
            ThreadPool.IO_EXECUTOR.submit(new SnapshotTask(currentWindow, null));
        }
    }
}
