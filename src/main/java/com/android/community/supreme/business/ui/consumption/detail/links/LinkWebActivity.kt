/*
 * Hosts a LinkPageFragment presenter built on an MvpContext for this activity, reports the page
 * name "hyperlink", and slides in from the right.
 */
package com.android.community.supreme.business.ui.consumption.detail.links

import android.os.Bundle
import app.activity.base.PresenterActivity
import app.feed.linktrack.LinkPageFragment
import app.mvp.base.BasePresenter
import app.mvp.base.MvpContext
import cn.lorrarex.android.toolkit.router.ActivityUri
import com.lorrarex.android.community.supreme.R

@ActivityUri
class LinkWebActivity : PresenterActivity<BasePresenter>() {


    override fun createPresenter(): BasePresenter {
        return LinkPageFragment(
            MvpContext(this)
        )
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Runs after super so this exit animation replaces the default; 0 gives the revealed
        // screen no animation.
        overridePendingTransition(0, R.anim.activity_right_exit)

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Called before super.onCreate so the opening uses the enter animation, with none for the
        // screen underneath.
        overridePendingTransition(R.anim.activity_right_enter, 0)
        super.onCreate(savedInstanceState)
    }

    override fun getPageName(): String {
        return "hyperlink"
    }


}
