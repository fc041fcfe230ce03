package com.bytedance.services.tiktok.impl

import android.content.Context
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.services.app.common.context.api.AppCommonContext
import com.bytedance.services.tiktok.api.ITiktokSettings
import com.bytedance.smallvideo.depend.ISmallVideoCommonDepend
import app.settings.SmallVideoSettings

/**
 * Stateless singleton handed out by getSettings(). Every getter reads SmallVideoSettings again on
 * each call, so changes show up right away.
 */
object TiktokSettingsImpl : ITiktokSettings {
    override fun smallVideoImpressPercent(): Int {
        return SmallVideoSettings.tikTokAppSettings.demandConfig.impressPercent
    }

    override fun isShowSearchIconInDetail(): Boolean {
        return SmallVideoSettings.tikTokAppSettings.demandConfig.showSearchIcon
    }

    override fun getDetailVideoCacheConfig(): Int {
        return SmallVideoSettings.tikTokAppSettings.detailVideoCacheEnable
    }

    override fun getSmallShortCategory(): String {
        return SmallVideoSettings.smallVideoConfig.smallShortCategory
    }

    override fun getDetailNavProfileFlag(): Int {
        return SmallVideoSettings.tikTokAppSettings.demandConfig.navProfileFlag
    }

    override fun getMusicCollectionStyle(): Int {
        return SmallVideoSettings.tikTokAppSettings.musicCollectionConfig.style
    }

    override fun setMusicCollectionStyle(style: Int) {
        // The in-memory config is updated first. Then the updater is asked to persist it under
        // "tt_huoshan_music_collection_config" with the current collectionKey.
        SmallVideoSettings.tikTokAppSettings.apply {
            musicCollectionConfig.style = style
            // Null when AppCommonContext isn't registered. The updater is still called, with a
            // null context.
            val context: Context? = ServiceManager.getService(AppCommonContext::class.java)?.context
            SmallVideoSettings.settingsUpdater.setMusicCollectionStyle(
                style,
                "tt_huoshan_music_collection_config",
                context,
                musicCollectionConfig.collectionKey
            )
        }

    }

    override fun getMusicCollectionShootButtonText(): String {
        // A missing button text is returned as "".
        return SmallVideoSettings.tikTokAppSettings.musicCollectionConfig.shootButtonText
                ?: ""
    }

    override fun getDetailSwipeUpOption(): Int {
        return SmallVideoSettings.tikTokAppSettings.slideUpConfig.option()
    }

    override fun isClickShortVideoEnterSmallDetail(): Boolean {
        return SmallVideoSettings.smallVideoConfig.isClickEnterSmallDetail
    }

    override fun isTikTokSupportAddWaterMark(): Boolean {
        return SmallVideoSettings.tikTokAppSettings.demandConfig.addWaterMark
    }

    override fun isTikTokInsertVideoToSystemDir(): Boolean {
        return SmallVideoSettings.tikTokAppSettings.demandConfig.insertVideoToSystemDir
    }

    override fun getFeedPreLoadMoreStyle(): Int {
        return SmallVideoSettings.tikTokAppSettings.demandConfig.preLoadMoreStyle
    }

    override fun smallVideo21HasTitle(): Boolean {
        return SmallVideoSettings.tikTokAppSettings.demandConfig.hasTitle
    }

    override fun smallVideo21HasPlayIcon(): Boolean {
        return SmallVideoSettings.tikTokAppSettings.demandConfig.hasPlayIcon
    }

    override fun isSmallShortFullscreenEnabled(): Boolean {
        return SmallVideoSettings.smallVideoConfig.isSmallShortFullscreen
    }

    override fun isMinimalismAbtest(): Boolean {
        // Delegates on each call to ISmallVideoCommonDepend; no value is cached here.
        return ServiceManager.getService(ISmallVideoCommonDepend::class.java).isMinimalismAbtest()
    }

    override fun getOverDueGap(): Int {
        return SmallVideoSettings.tikTokAppSettings.ttShortVideoPerformanceControl.overDueGap
    }

    override fun enablePlogAnimationOptimise(): Boolean {
        // Only the exact value 1 enables this. Zero, negatives and any other number count as off.
        return SmallVideoSettings.tikTokAppSettings.ttShortVideoPerformanceControl.plogAnimationOptimise == 1
    }

    override fun isShortVideoNorteMexEnabled(): Boolean {
        return ServiceManager.getService(ISmallVideoCommonDepend::class.java).isShortVideoNorteMexEnabled()
    }

    override fun enableShortVideoJsonOpt(): Boolean {
        return ServiceManager.getService(ISmallVideoCommonDepend::class.java).enableShortVideoJsonOpt()
    }
}
