/*
 * Bundles a template record with the ad's view, its show and show-over tracking event lists, and
 * extra event info for reporting. The constructor is private, so instances come only from the
 * class or its companion.
 */
package com.ss.android.lorvetra.ttad.data

import android.view.View
import app.lorvetra.page.ad.event.AdEventModel2
import app.template.model.TemplateRecord
import app.template.config.AdEventItem
import com.ss.android.lorvetra.ttad.model.AdType

class DynamicAdViewModel private constructor(
    private var meta: TemplateRecord,
    val showTrackDataList: List<AdEventItem>? = null,
    val showOverTrackDataList: List<AdEventItem>? = null,
    val view: View?,
    val extraAdInfo: AdEventModel2,
    val isLynx: Boolean = false,
    val extraObj: Any? = null
) {
    var adType: AdType? = null
        private set

    var videoLoop: Long = 0
        private set

    var videoShowTime: Long = 0
        private set

    companion object
}
