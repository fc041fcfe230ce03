/*
 * Hosts a subpage whose presenter is a FastConfigPageView, and narrows its layout so it is neither
 * full width nor keeps its peek height.
 */
package com.android.community.supreme.common.saitama

import android.view.View
import app.fastconfig.ui.FastConfigPageView
import app.mvp.base.BasePresenter
import app.subpage.SubpageActivity
import app.subpage.SubpageConfig2

class SaitamaActivity : SubpageActivity<BasePresenter>() {
    override fun createPresenter(): BasePresenter {
        return FastConfigPageView(this)
    }

    override fun onInterceptInitSubpageConfig(config: SubpageConfig2) {
        // Base settings apply first, so these two assignments override them.
        super.onInterceptInitSubpageConfig(config)
        config.fullWidth = false
        config.keepPeekHeight = false
    }
}
