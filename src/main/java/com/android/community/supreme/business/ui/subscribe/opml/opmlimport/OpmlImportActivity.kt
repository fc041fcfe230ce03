/*
 * Hosts the OPML import flow as a subpage driven by OpmlImportFragment. It changes only the exit
 * transition, so the page leaves with the bottom exit animation.
 */
package com.android.community.supreme.business.ui.subscribe.opml.opmlimport

import app.opml.importer.OpmlImportFragment
import app.subpage.SubpageAnimType
import app.subpage.SubpageActivity
import app.subpage.SubpageConfig2
import app.mvp.base.BasePresenter

import cn.lorrarex.android.toolkit.router.ActivityUri

@ActivityUri
class OpmlImportActivity : SubpageActivity<BasePresenter>() {
    override fun createPresenter(): BasePresenter {
        return OpmlImportFragment(this)
    }

    override fun onInterceptInitSubpageConfig(config: SubpageConfig2) {
        config.exitTransition = SubpageAnimType.BOTTOM_EXIT
    }
}
