/*
 * Hosts the group discovery page and passes itself to it as a ToggleListener, so the page can turn
 * slide-to-close on or off. Entering and leaving use right-side slide animations.
 */
package com.android.community.supreme.business.ui.group.discover

import android.os.Bundle
import app.discover.group.feed.view.GroupDiscoverPage
import app.ui.component.ToggleListener
import app.activity.base.PresenterActivity
import cn.lorrarex.android.toolkit.router.ActivityUri
import cn.lorrarex.android.toolkit.router.PageInfo
import com.lorrarex.android.community.supreme.R
import app.mvp.base.BasePresenter

/**
 * 发现群
 */
@ActivityUri
class DiscoverGroupActivity : PresenterActivity<BasePresenter>(), ToggleListener {

    /**
     * Slide-to-close follows the flag passed in.
     */
    override fun onToggled(slideable: Boolean) {
        setSlideable(slideable)
    }

    override fun createPresenter(): BasePresenter = GroupDiscoverPage(this, this)

    override fun finish() {
        super.finish()
        overridePendingTransition(0, R.anim.activity_right_exit)
    }

    override fun getPageInfo(): PageInfo {
        return super.getPageInfo()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // The exit animation is applied again after super, so leaving by back press also uses it.
        overridePendingTransition(0, R.anim.activity_right_exit)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        overridePendingTransition(R.anim.activity_right_enter, 0)
        super.onCreate(savedInstanceState)
    }

    override fun getPageName() = "team_find"
}
