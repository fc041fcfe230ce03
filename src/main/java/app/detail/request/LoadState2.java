package app.detail.request;

import com.ss.android.ugc.detail.detail.model.UGCVideoCell;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * lastPosition is -1 until a position is stored; hasMore starts true and refreshing false.
 */
public final class LoadState2 {
    @NotNull
    public final ArrayList<UGCVideoCell> items = new ArrayList<>();
    public int lastPosition = -1;
    public boolean hasMore = true;
    public boolean refreshing;
    public long lastLoadTime;
    @Nullable
    public Throwable error;
    /** The server's error code when it answered with a failure and no exception was thrown. */
    public int errorCode;
    @Nullable
    public RequestState request;
}
