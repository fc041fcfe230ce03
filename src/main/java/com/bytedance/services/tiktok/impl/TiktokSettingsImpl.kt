/*
 * Answers ITiktokSettings queries from one object, mostly by reading fields of SmallVideoSettings'
 * tikTokAppSettings and smallVideoConfig groups. Three answers come from the
 * ISmallVideoCommonDepend service instead. Every getter reads afresh on each call and nothing is
 * cached. setMusicCollectionStyle is the only writer: it sets the style on the music collection
 * config, then passes the style, the setting key, a context and the config's raw JSON to
 * smallVideoSettingsDepend.
 */
package com.bytedance.services.tiktok.impl

import android.content.Context
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.services.app.common.context.api.AppCommonContext
import com.bytedance.services.tiktok.api.ITiktokSettings
import com.bytedance.smallvideo.depend.ISmallVideoCommonDepend
import app.settings.SmallVideoSettings

object TiktokSettingsImpl : ITiktokSettings {
    override fun smallVideoImpressPercent(): Int {
        return SmallVideoSettings.tikTokAppSettings.getDemandConfig().smallVideoImpressPercent
    }

    override fun isShowSearchIconInDetail(): Boolean {
        return SmallVideoSettings.tikTokAppSettings.getDemandConfig().showSearchIconInDetail
    }

    override fun getDetailVideoCacheConfig(): Int {
        return SmallVideoSettings.tikTokAppSettings.getDetailVideoCacheEnable()
    }

    override fun getSmallShortCategory(): String {
        return SmallVideoSettings.smallVideoConfig.smallShortCategory
    }

    override fun getDetailNavProfileFlag(): Int {
        return SmallVideoSettings.tikTokAppSettings.getDemandConfig().detailNavProfileFlag
    }

    override fun getMusicCollectionStyle(): Int {
        return SmallVideoSettings.tikTokAppSettings.getMusicCollectionConfig().style
    }

    override fun setMusicCollectionStyle(style: Int) {
        SmallVideoSettings.tikTokAppSettings.apply {
            // The style is assigned before rawJson is read and passed on. The context is null when
            // no AppCommonContext service is found.
            getMusicCollectionConfig().style = style
            val context: Context? = ServiceManager.getService(AppCommonContext::class.java)?.context
            SmallVideoSettings.smallVideoSettingsDepend.setMusicCollectionStyle(
                style,
                "tt_huoshan_music_collection_config",
                context,
                getMusicCollectionConfig().rawJson
            )
        }

    }

    override fun getMusicCollectionShootButtonText(): String {
        // A null button text becomes an empty string.
        return SmallVideoSettings.tikTokAppSettings.getMusicCollectionConfig().shootButtonText
                ?: ""
    }

    override fun getDetailSwipeUpOption(): Int {
        return SmallVideoSettings.tikTokAppSettings.getSlideUpConfig().getEffectiveSwipeType()
    }

    override fun isClickShortVideoEnterSmallDetail(): Boolean {
        return SmallVideoSettings.smallVideoConfig.shortVideoEnabled
    }

    override fun isTikTokSupportAddWaterMark(): Boolean {
        return SmallVideoSettings.tikTokAppSettings.getDemandConfig().supportAddWaterMark
    }

    override fun isTikTokInsertVideoToSystemDir(): Boolean {
        return SmallVideoSettings.tikTokAppSettings.getDemandConfig().insertVideoToSystemDir
    }

    override fun getFeedPreLoadMoreStyle(): Int {
        return SmallVideoSettings.tikTokAppSettings.getDemandConfig().preLoadMore
    }

    override fun smallVideo21HasTitle(): Boolean {
        return SmallVideoSettings.tikTokAppSettings.getDemandConfig().hasTitle
    }

    override fun smallVideo21HasPlayIcon(): Boolean {
        return SmallVideoSettings.tikTokAppSettings.getDemandConfig().hasPlayIcon
    }

    override fun isSmallShortFullscreenEnabled(): Boolean {
        return SmallVideoSettings.smallVideoConfig.fullscreenEnabled
    }

    override fun isMinimalismAbtest(): Boolean {
        // This method, isShortVideoNorteMexEnabled and enableShortVideoJsonOpt each fetch
        // ISmallVideoCommonDepend from ServiceManager on every call.
        return ServiceManager.getService(ISmallVideoCommonDepend::class.java).isMinimalismAbtest()
    }

    override fun getOverDueGap(): Int {
        return SmallVideoSettings.tikTokAppSettings.getTtShortVideoPerformanceControl().overdueGap
    }

    override fun enablePlogAnimationOptimise(): Boolean {
        // True only when the control value is exactly 1; 0, 2 or any other number gives false.
        return SmallVideoSettings.tikTokAppSettings.getTtShortVideoPerformanceControl().openPlogAnimationOptimise == 1
    }

    override fun isShortVideoNorteMexEnabled(): Boolean {
        return ServiceManager.getService(ISmallVideoCommonDepend::class.java).isShortVideoNorteMexEnabled()
    }

    override fun enableShortVideoJsonOpt(): Boolean {
        return ServiceManager.getService(ISmallVideoCommonDepend::class.java).enableShortVideoJsonOpt()
    }
}
