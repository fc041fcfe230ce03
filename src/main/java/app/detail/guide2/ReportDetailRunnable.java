/*
 * Runnable that reports a stay event with the current view holder's duration when both the event
 * reporter and the detail host exist, then always flushes the fragment's events.
 */
package app.detail.guide2;

import com.ss.android.ugc.detail.refactor.ui.TikTokFragment;

public final class ReportDetailRunnable implements Runnable {
    public final TikTokFragment fragment;

    @Override
    public final void run() {
        TikTokFragment current = fragment;
        long holderValue;

        if (current.eventReporter != null && current.detailHost != null) {
            // 0 when no view holder is current.
            holderValue = current.getCurrentDetailViewHolder() == null ? 0L : current.getCurrentDetailViewHolder().getDuration();
            current.eventReporter.reportStay(current.detailHost.getGroupId2(), current.detailHost.getMedia(), holderValue);
        }

        current.flushEvents();
    }

    public ReportDetailRunnable(TikTokFragment fragment) {
        this.fragment = fragment;
    }
}
