/*
 * Hosts the subscription source list as a subpage, with GroupSourceFragment as presenter and
 * "team_sourcelist" as its page name.
 */
package com.android.community.supreme.business.ui.subscribe.manage

import app.data.idset.GroupSourceFragment
import app.subpage.SubpageActivity
import app.mvp.base.BasePresenter

import cn.lorrarex.android.toolkit.router.ActivityUri

@ActivityUri
class SubscribeListActivity : SubpageActivity<BasePresenter>() {
    override fun createPresenter(): BasePresenter {
        return GroupSourceFragment(this)
    }

    override fun getPageName(): String {
        return "team_sourcelist"
    }
}
