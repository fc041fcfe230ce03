/*
 * Share component that scales its icons through InteractiveZoneFontPrefUtils and hides the share
 * icon and arrow for external web video unless SmallVideoSettings.isDemandOptionQ is set. It never
 * switches to the WeChat button for micro game media.
 */
package com.ss.android.ugc.detail.detail.ui.v2.framework.component.share

import android.view.View

import com.bytedance.common.utility.UIUtils
import com.bytedance.tiktok.base.model.base.Deversion

import app.detail.util.InteractiveZoneFontPrefUtils
import app.settings.SmallVideoSettings

class TiktokShareComponent(rootView: View?, isExternalWebVideo: Boolean) : AbsShareComponent() {

    var rootView2: View? = rootView
    var isExternalWebVideo: Boolean = isExternalWebVideo

    init {
        super.initViews()
        InteractiveZoneFontPrefUtils.adjustCommonIcon(shareArrow)
        // External web video also gets the enlarged arrow touch area.
        if (this.isExternalWebVideo) {
            this.isExternalWebVideo = true
            expandArrowTouchArea()
            if (!SmallVideoSettings.isDemandOptionQ) {
                UIUtils.setViewVisibility(shareIconView, View.GONE)
                UIUtils.setViewVisibility(shareArrow, View.GONE)
            }
        }
    }

    override fun onShareViewsCreated() {
        InteractiveZoneFontPrefUtils.adjustCommonIcon(weixinShareIconImage)
    }

    /**
     * Adjusts the arrow again after each lookup, so the adjustment still applies once the owner
     * sets rootView and calls initViews.
     */
    override fun initViews() {
        super.initViews()
        InteractiveZoneFontPrefUtils.adjustCommonIcon(shareArrow)
    }

    /**
     * Media whose deversion is a micro game keeps the plain share button.
     */
    override fun showDirectShareChannel() {
        val deversion: Deversion? = detailParams?.media?.deversion
        if (deversion != null && deversion.isMicroGame) {
            return
        }
        super.showDirectShareChannel()
    }
}
