/*
 * Pull-to-refresh owner contract: provides a non-null Context and handles refresh triggers.
 */
package app.detail.refresh;

import android.content.Context;

import org.jetbrains.annotations.NotNull;

public interface PullRefreshHost {
    @NotNull
    Context getContext();

    void onRefreshTriggered();
}
