/*
 * Binds one feed item. onBind starts the binding, bindFields receives every display field of the
 * item in a single call, and isBound reports whether binding has taken place.
 */
package video.feed.list;

import com.bytedance.article.common.model.feed.CtrlFlag;

import java.util.EnumSet;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface FeedItemBinder {
    void onBind();

    /**
     * The parameter named userId is an EnumSet of CtrlFlag. The nullable strings and that set may
     * be null, and title must not be.
     */
    void bindFields(int feedType, @NotNull String title, boolean pinned, long updateTime, long groupId,
                    int diggCount, boolean isLiked, boolean isFavorite, int displayMode,
                    @Nullable String categoryName, @Nullable String videoRef, @Nullable String fileHash,
                    @Nullable String streams, @Nullable EnumSet<CtrlFlag> userId, int commentCount,
                    long readCount, boolean isEcommerceItem, long mediaPattern, int mediaCount,
                    int mediaType, @Nullable String strategyId, boolean showDislike);

    boolean isBound();
}
