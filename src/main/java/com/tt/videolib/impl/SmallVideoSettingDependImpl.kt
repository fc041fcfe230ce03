package com.tt.videolib.impl

import com.bytedance.smallvideo.depend.ISmallVideoSettingDepend

import video.feed.api.FeedStateQuery

class SmallVideoSettingDependImpl : ISmallVideoSettingDepend {
    /**
     * One shared object holds all the constant feed settings. Every caller of
     * getSmallVideoSettingsService sees the same values.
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

        /**
         * Preloading is on, with a count of 2, strategy 0 and a delay value of 500.
         */
        override fun getPreloadCount(): Int = 2
        override fun isHardwareDecodeForced(): Boolean = false

        override fun isAsyncPrepareEnabled(): Boolean = true
        override fun isPrepareAheadEnabled(): Boolean = true

        override fun isContinuousPlayEnabled(): Boolean = true

        override fun isFirstFrameOptEnabled(): Boolean = true

        override fun isVideoCacheEnabled(): Boolean = true

        /**
         * Fallback threshold 5 and a single retry are fixed here and cannot be tuned at runtime.
         */
        override fun getFallbackThreshold(): Int = 5

        override fun getRetryCount(): Int = 1

        override fun isDnsOptEnabled(): Boolean = true

        override fun getPlayerType(): Int = 0

        override fun getDecoderType(): Int = 0

        /**
         * Fixed offset of 1 applied to the tab position.
         */
        override fun getTabPositionOffset(): Int = 1

    override fun isLandscapeEnabled(): Boolean = false

    override fun isMutedByDefault(): Boolean = false

    override fun isProgressBarEnabled(): Boolean = true

    override fun isCommentEnabled(): Boolean = true

    override fun isShareEnabled(): Boolean = true

    override fun isDownloadEnabled(): Boolean = false

    override fun getCommentStyle(): Int = 0

    override fun getShareStyle(): Int = 0

    override fun isDiggAnimationEnabled(): Boolean = true

    override fun getAllowPlay(): Boolean = true

}
    /**
     * Returns the same object instance on every call, never a fresh copy.
     */
    override fun getSmallVideoSettingsService(): FeedStateQuery {
        return DefaultSmallVideoSettings
    }
}
