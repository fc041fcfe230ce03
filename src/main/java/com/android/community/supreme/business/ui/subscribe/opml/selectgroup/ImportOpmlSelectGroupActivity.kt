/*
 * Subpage activity, reachable through @ActivityUri, whose only job is to supply SelectGroupPage as
 * its presenter.
 */
package com.android.community.supreme.business.ui.subscribe.opml.selectgroup

import app.mvp.base.BasePresenter
import app.subpage.SubpageActivity
import app.subscribe.opml.selectgroup.SelectGroupPage
import cn.lorrarex.android.toolkit.router.ActivityUri

/**
 * 引入 opml 选择档期组
 */
@ActivityUri
class ImportOpmlSelectGroupActivity : SubpageActivity<BasePresenter>() {
    override fun createPresenter(): BasePresenter {
        return SelectGroupPage(this)
    }

}
