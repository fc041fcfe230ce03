/*
 * Opens a subpage that uses a SourceSubscribeView created with this activity as its presenter, and
 * reports the fixed page name "team_sourcelist" to the base activity.
 */
package com.android.community.supreme.business.ui.main.sub.mission.lite.preview.source

import cn.lorrarex.android.toolkit.router.ActivityUri
import app.subpage.SubpageActivity
import app.community.sourcepreview.SourceSubscribeView
import app.mvp.base.BasePresenter

@ActivityUri
class GenerateSourceActivity : SubpageActivity<BasePresenter>() {
    override fun createPresenter(): BasePresenter {
        return SourceSubscribeView(this)
    }

    override fun getPageName(): String {
        return "team_sourcelist"
    }
}
