package video.feed.api;

/**
 * Puts View geometry and scroll getters next to feed state flags such as loading, refreshing,
 * paused, locked and play permission.
 */
public interface FeedStateQuery {
    boolean isClickable();

    boolean isFocused();

    int getWidth();

    int getHeight();

    int getLeft();

    int getRight();

    int getTop();

    int getBottom();

    int getScrollX();

    int getScrollY();

    boolean isVisible();

    boolean isEnabled();

    boolean isLongClickable();

    boolean isTouchable();

    boolean isFeedReady();

    boolean isFeedEmpty();

    int getFeedPosition();

    int getFeedCount();

    boolean isFeedVisible();

    boolean isAttached();

    boolean isHidden();

    boolean isDragging();

    boolean isScrolling();

    boolean isFlinging();

    boolean isFeedLoading();

    boolean isRefreshing();

    boolean isLoadingMore();

    boolean isPaused();

    boolean isPlayable();

    boolean isLocked();

    boolean isSelected();

    int getIndex();

    /**
     * This flag uses a get prefix, unlike the is-prefixed flags above.
     */
    boolean getAllowPlay();

    /** Whether the play log is buffered before upload (StatisticsUploadThread). */
    boolean isPlayLogBufferEnabled();

    /** Whether video events are reported in the v2 form (VideoEventReporter). */
    boolean isVideoEventV2Enabled();
}
