/*
 * Opens the discover landing page; its screen is the DiscoverLandingFragment presenter, and it
 * reports the page name discover_landing.
 */
package com.android.community.supreme.business.ui.group.discoverlanding

import cn.lorrarex.android.toolkit.router.ActivityUri

import app.activity.base.PresenterActivity
import app.discover.lynxlanding.DiscoverLandingFragment
import app.mvp.base.BasePresenter

@ActivityUri
class DiscoverGroupLandingActivity: PresenterActivity<BasePresenter>() {
    override fun createPresenter(): BasePresenter = DiscoverLandingFragment(this)
    override fun getPageName(): String = "discover_landing"
}
