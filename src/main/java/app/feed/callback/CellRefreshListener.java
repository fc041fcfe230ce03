package app.feed.callback;

import com.bytedance.tiktok.base.model.UGCVideoEntity;

import java.util.List;

/**
 * Told the result of a collection page load: the videos (null on an error) and whether more
 * remain. The default ignores it, so implementing it adds no obligations.
 */
public interface CellRefreshListener {
    default void onResult(List<UGCVideoEntity> videos, boolean hasMore) {
    }
}
