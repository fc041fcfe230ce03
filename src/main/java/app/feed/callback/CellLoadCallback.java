/*
 * Callback for a cell load: onSuccess passes the cells (possibly null) and whether more exist,
 * onError passes a code, message and optional cause.
 */
package app.feed.callback;

import com.ss.android.ugc.detail.detail.model.CellData;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface CellLoadCallback {
    void onSuccess(@Nullable List<? extends CellData> data, boolean hasMore);
    void onError(int code, @NotNull String message, @Nullable Throwable exception);
}
