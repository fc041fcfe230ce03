/*
 * Wraps a dynamic ad's template item and record with its page model and tracking helper, and adds
 * playback and ad-type fields that only this class can change. The constructor is private, so
 * instances can be created only by the class itself or its companion object.
 */
package com.ss.android.lorvetra.ttad.data

import app.lorvetra.ad.TrackingHelper
import app.template.model.TemplateItem
import app.template.model.TemplateRecord
import com.ss.android.lorvetra.LorveTraPageModel
import com.ss.android.lorvetra.ttad.model.AdType

/**
 * DynamicAd的中间层数据结构封装.
 */
class DynamicAdModel private constructor(
    dynamicAd: TemplateItem,
    meta: TemplateRecord,
    val lorveTraPageModel: LorveTraPageModel?,
    lorveTraRenderInfo: TrackingHelper
) {
    var dynamicAd : TemplateItem = dynamicAd
        private set
    // Ad的元信息.
    var meta: TemplateRecord = meta
        private set

    /**
     * Stays null until code inside this class assigns it.
     */
    var adType: AdType? = null
        private set

    internal val isLynxModel = false

    var videoLoop: Long = 0
        private set

    var showDuration: Long = 0
        private set

    var videoShowTime: Long = 0
        private set

    var needVideoPause: Boolean = false
        private set

    var lorveTraRenderInfo: TrackingHelper = lorveTraRenderInfo

    var adOriginType: Int = 0

    // 避免VanGogh上报两次相同的事件.
    var hasSendPageModelMonitorEvent: Boolean = false

    /**
     * Same once-only guard as the page model flag above, but for view monitor events.
     */
    var hasSendViewMonitorEvent: Boolean = false

    companion object
}
