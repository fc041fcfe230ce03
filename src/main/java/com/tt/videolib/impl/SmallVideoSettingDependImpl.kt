/*
 * Provides the small-video settings service as one shared object, DefaultSmallVideoSettings, which
 * implements FeedStateQuery with answers that never change. getSmallVideoSettingsService hands out
 * that same singleton on every call, so all callers see the same values. The object answers
 * playback and preload flags, feed and view-state queries, and engine option values; three of the
 * engine answers are worked out from other members of the same object rather than written as
 * literals. Nothing in it can be changed, so the values stay the same for the whole run.
 */
package com.tt.videolib.impl

import com.bytedance.smallvideo.depend.ISmallVideoSettingDepend

import video.feed.api.FeedStateQuery

class SmallVideoSettingDependImpl : ISmallVideoSettingDepend {
    /**
     * As a Kotlin object this is a single instance, set up on first access, and every caller of
     * getSmallVideoSettingsService shares it.
     */
    object DefaultSmallVideoSettings : FeedStateQuery {
        override fun isVideoPreloadEnabled(): Boolean = true

        override fun getPreloadStrategy(): Int = 0

        override fun isDebugInfoEnabled(): Boolean = false

        override fun isCoverPreloadEnabled(): Boolean = true

        override fun isPlayerReuseEnabled(): Boolean = true

        override fun getProgressUpdateInterval(): Int = 1000

        override fun isAutoPlayEnabled(): Boolean = true

        override fun isLoopPlayEnabled(): Boolean = true

        override fun isSurfaceReuseEnabled(): Boolean = true

        override fun getPreloadDelay(): Int = 500

        override fun getPreloadCount(): Int = 2
        override fun isHardwareDecodeForced(): Boolean = false

        override fun isAsyncPrepareEnabled(): Boolean = true
        override fun isPrepareAheadEnabled(): Boolean = true

        override fun isContinuousPlayEnabled(): Boolean = true

        override fun isFirstFrameOptEnabled(): Boolean = true

        override fun isVideoCacheEnabled(): Boolean = true

        override fun getFallbackThreshold(): Int = 5

        override fun getRetryCount(): Int = 1

        override fun isDnsOptEnabled(): Boolean = true

        override fun getPlayerType(): Int = 0

        override fun getDecoderType(): Int = 0

        override fun getTabPositionOffset(): Int = 1

    /**
     * These members still belong to DefaultSmallVideoSettings despite the shallower indentation.
     * The object's closing brace comes only after isSkipLooperEnabled, so
     * getSmallVideoSettingsService is the class's only own member.
     */
    override fun isLandscapeEnabled(): Boolean = false

    override fun isMutedByDefault(): Boolean = false

    override fun isProgressBarEnabled(): Boolean = true

    override fun isCommentEnabled(): Boolean = true

    override fun isShareEnabled(): Boolean = true

    override fun isDownloadEnabled(): Boolean = false

    override fun getCommentStyle(): Int = 0

    override fun getShareStyle(): Int = 0

    override fun isDiggAnimationEnabled(): Boolean = true

    /**
     * Always true; nothing in this object can switch playback off.
     */
    override fun getAllowPlay(): Boolean = true

    // The feed-state side of FeedStateQuery: no view stands behind these settings.
    override fun isClickable(): Boolean = false
    /**
     * The view-state answers describe a view of size zero at the origin that is not visible,
     * attached or touchable, yet isEnabled answers true.
     */
    override fun isFocused(): Boolean = false
    override fun getWidth(): Int = 0
    override fun getHeight(): Int = 0
    override fun getLeft(): Int = 0
    override fun getRight(): Int = 0
    override fun getTop(): Int = 0
    override fun getBottom(): Int = 0
    override fun getScrollX(): Int = 0
    override fun getScrollY(): Int = 0
    override fun isVisible(): Boolean = false
    override fun isEnabled(): Boolean = true
    override fun isLongClickable(): Boolean = false
    override fun isTouchable(): Boolean = false
    override fun isFeedReady(): Boolean = false
    /**
     * Reports the feed as empty, which fits the count and position of 0 below.
     */
    override fun isFeedEmpty(): Boolean = true
    override fun getFeedPosition(): Int = 0
    override fun getFeedCount(): Int = 0
    override fun isFeedVisible(): Boolean = false
    override fun isAttached(): Boolean = false
    override fun isHidden(): Boolean = false
    override fun isDragging(): Boolean = false
    override fun isScrolling(): Boolean = false
    override fun isFlinging(): Boolean = false
    override fun isFeedLoading(): Boolean = false
    override fun isRefreshing(): Boolean = false
    override fun isLoadingMore(): Boolean = false
    override fun isPaused(): Boolean = false
    /**
     * Answers true even though the feed is reported as not ready and empty.
     */
    override fun isPlayable(): Boolean = true
    override fun isLocked(): Boolean = false
    override fun isSelected(): Boolean = false
    override fun getIndex(): Int = 0
    override fun isPlayLogBufferEnabled(): Boolean = false
    override fun isVideoEventV2Enabled(): Boolean = false

    // Engine options: hardware decode and H.265 follow the settings above, the rest keep the
    // engine's own defaults (0 / off).
    override fun isH265Enabled(): Boolean = false
    override fun isNetworkClientEnabled(): Boolean = false
    override fun getOption12Value(): Int = 0
    /**
     * A fixed level; nothing else in the object feeds into it.
     */
    override fun getResolutionLevel(): Int = 2
    /**
     * Follows isHardwareDecodeForced in this object, so it is false: false is passed straight
     * through.
     */
    override fun isHardwareDecodeEnabled(): Boolean = isHardwareDecodeForced()
    override fun getOption9Value(): Int = 0
    override fun isOption7Enabled(): Boolean = false
    /**
     * Both derived answers are true: isAsyncPrepareEnabled and isVideoCacheEnabled each return
     * true, and the value is passed on unchanged.
     */
    override fun isDecodeAsyncEnabled(): Boolean = isAsyncPrepareEnabled()
    override fun isCacheControlEnabled(): Boolean = isVideoCacheEnabled()
    override fun isOption482Enabled(): Boolean = false
    override fun getOption604Value(): Int = 0
    override fun getOption605Value(): Int = 0
    override fun getOption329Value(): Int = 0
    override fun getEngineT7Value(): Int = 0
    override fun getOption606Value(): Int = 0
    override fun isOption5Enabled(): Boolean = false
    override fun isOption543Enabled(): Boolean = false
    override fun getOption602Value(): Int = 0
    override fun isSkipLooperEnabled(): Boolean = false

}
    /**
     * Returns the shared object rather than building a new one, so identity comparisons between
     * results hold.
     */
    override fun getSmallVideoSettingsService(): FeedStateQuery {
        return DefaultSmallVideoSettings
    }
}
