/*
 * Hosts the profile page with a ProfilePage presenter, reports the page name user_setting, and
 * slides in from the right on open and out to the right on back.
 */
package com.android.community.supreme.business.ui.user.profile

import android.os.Bundle
import app.profile.ui.ProfilePage
import app.activity.base.PresenterActivity
import app.mvp.base.BasePresenter
import cn.lorrarex.android.toolkit.router.ActivityUri
import com.lorrarex.android.community.supreme.R

@ActivityUri
class UserProfileActivity : PresenterActivity<BasePresenter>() {
    override fun createPresenter(): BasePresenter = ProfilePage(this)

    override fun getPageName(): String = "user_setting"

    override fun onBackPressed() {
        super.onBackPressed()
        // Called after super.onBackPressed, which finishes the activity, so this exit animation
        // replaces the default one; 0 leaves the revealed screen unanimated.
        overridePendingTransition(0, R.anim.activity_right_exit)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        overridePendingTransition(R.anim.activity_right_enter, 0)
        super.onCreate(savedInstanceState)
    }
}
