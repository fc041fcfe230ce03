/*
 * Hosts the notice center page, whose presenter is a NoticeCenterView given this activity twice.
 * The activity implements ToggleListener, whose callback decides whether the page can be slid.
 * Open and back use the same right-side animations as the profile page.
 */
package com.android.community.supreme.business.ui.user.profile.noticecenter

import android.os.Bundle
import app.notice.center.NoticeCenterView
import app.ui.component.ToggleListener
import app.activity.base.PresenterActivity
import app.mvp.base.BasePresenter
import cn.lorrarex.android.toolkit.router.ActivityUri
import com.lorrarex.android.community.supreme.R

@ActivityUri()
class NoticeCenterActivity : PresenterActivity<BasePresenter>(), ToggleListener {
    override fun onToggled(slideable: Boolean) {
        // The flag is copied straight to isSlideable, so the last toggle received decides whether
        // the page can be slid.
        this.isSlideable=slideable
    }

    override fun createPresenter(): BasePresenter = NoticeCenterView(this,this)
    override fun getPageName(): String = "user_notification"

    override fun onCreate(savedInstanceState: Bundle?) {
        // Called before super.onCreate so that the right-enter animation applies to this
        // activity's opening transition.
        overridePendingTransition(R.anim.activity_right_enter, 0)
        super.onCreate(savedInstanceState)
        (presenter as NoticeCenterView).pagerView.setBackgroundColor(getDefaultBgColor())
    }

    override fun onBackPressed() {
        super.onBackPressed()
        overridePendingTransition(0, R.anim.activity_right_exit)
    }
}
