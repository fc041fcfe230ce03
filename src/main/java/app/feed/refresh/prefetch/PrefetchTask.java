/*
 * Runnable that builds a request from the group's id and feed type, sends it through
 * SupremeServer, and drops both the result and any Exception.
 */
package app.feed.refresh.prefetch;

import app.file.util.SupremeServer;
import app.group.list.GroupInfo2;

public final class PrefetchTask implements Runnable {

    public final GroupInfo2 model;

    public PrefetchTask(GroupInfo2 model) {
        this.model = model;
    }

    @Override
    public final void run() {
        // Errors are swallowed, so a failed prefetch leaves no trace and is not retried.
        try {
            SupremeServer.INSTANCE.requestSync2(
                    ReportRequestFactory.INSTANCE.buildRequest(
                            model.getId(),
                            model.getFeedType()),
                    null);
        } catch (Exception ignored) {
            // 失败静默
        }
    }
}
