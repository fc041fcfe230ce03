/*
 * Callback for a report that carries a tab name, a group id and a behot time.
 */
package app.detail.events;

import org.jetbrains.annotations.NotNull;

public interface ReportListener {
    void onReport(@NotNull String tab, long groupId, int behotTime);
}
