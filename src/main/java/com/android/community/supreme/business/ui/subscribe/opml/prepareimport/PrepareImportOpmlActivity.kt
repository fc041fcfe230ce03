/*
 * Hosts CreateTeamPage as its presenter. The window has no default background color and no
 * dimming, so the page is drawn over whatever lies beneath it.
 */
package com.android.community.supreme.business.ui.subscribe.opml.prepareimport

import android.os.Bundle
import app.activity.base.PresenterActivity
import app.mvp.base.BasePresenter
import app.subscribe.opml.createteam.CreateTeamPage

class PrepareImportOpmlActivity : PresenterActivity<BasePresenter>() {

    override fun createPresenter(): BasePresenter {
        return CreateTeamPage(this)
    }


    /**
     * Zero as an Android color int is fully transparent.
     */
    override fun getDefaultBgColor(): Int {
        return 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.setDimAmount(0f)

    }

}
