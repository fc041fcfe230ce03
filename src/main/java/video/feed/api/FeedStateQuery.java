/*
 * Read-only queries a feed page answers: view geometry and flags, feed, scroll and load state, and
 * a long list of small-video player and engine settings. Almost every method takes no arguments
 * and returns a boolean or an int, so implementations report state rather than change it.
 */
package video.feed.api;

public interface FeedStateQuery {
    /**
     * View-style flags and bounds, in whatever units the implementing view reports.
     */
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

    /**
     * Feed-level state: readiness, emptiness, position and count, visibility, and whether the page
     * is attached or hidden.
     */
    boolean isFeedReady();

    boolean isFeedEmpty();

    int getFeedPosition();

    int getFeedCount();

    boolean isFeedVisible();

    boolean isAttached();

    boolean isHidden();

    /**
     * Scroll and load phases; the interface does not tie these flags to each other, so more than
     * one can be true at once.
     */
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

    /**
     * Index of this page and whether it may play.
     */
    int getIndex();

    boolean getAllowPlay();

    /** Whether the play log is buffered before upload (StatisticsUploadThread). */
    boolean isPlayLogBufferEnabled();

    /** Whether video events are reported in the v2 form (VideoEventReporter). */
    boolean isVideoEventV2Enabled();

    /* The small-video settings that SmallVideoSettingDependImpl serves. */
    boolean isVideoPreloadEnabled();

    /**
     * Preload strategy, delay and count go together with isVideoPreloadEnabled above.
     */
    int getPreloadStrategy();

    boolean isDebugInfoEnabled();

    boolean isCoverPreloadEnabled();

    boolean isPlayerReuseEnabled();

    int getProgressUpdateInterval();

    boolean isAutoPlayEnabled();

    boolean isLoopPlayEnabled();

    boolean isSurfaceReuseEnabled();

    int getPreloadDelay();

    int getPreloadCount();

    boolean isHardwareDecodeForced();

    boolean isAsyncPrepareEnabled();

    boolean isPrepareAheadEnabled();

    boolean isContinuousPlayEnabled();

    boolean isFirstFrameOptEnabled();

    boolean isVideoCacheEnabled();

    /**
     * Fallback threshold and retry count are plain ints with no unit given here.
     */
    int getFallbackThreshold();

    int getRetryCount();

    boolean isDnsOptEnabled();

    int getPlayerType();

    int getDecoderType();

    int getTabPositionOffset();

    boolean isLandscapeEnabled();

    boolean isMutedByDefault();

    boolean isProgressBarEnabled();

    boolean isCommentEnabled();

    boolean isShareEnabled();

    boolean isDownloadEnabled();

    int getCommentStyle();

    int getShareStyle();

    boolean isDiggAnimationEnabled();

    /* The engine options that SmallVideoEngineFactory sets from these settings. */
    boolean isH265Enabled();

    boolean isNetworkClientEnabled();

    /**
     * The option getters keep their engine option names as they stand; each returns one raw value.
     */
    int getOption12Value();

    int getResolutionLevel();

    boolean isHardwareDecodeEnabled();

    int getOption9Value();

    boolean isOption7Enabled();

    boolean isDecodeAsyncEnabled();

    boolean isCacheControlEnabled();

    boolean isOption482Enabled();

    int getOption604Value();

    int getOption605Value();

    int getOption329Value();

    int getEngineT7Value();

    int getOption606Value();

    boolean isOption5Enabled();

    boolean isOption543Enabled();

    int getOption602Value();

    boolean isSkipLooperEnabled();
}
