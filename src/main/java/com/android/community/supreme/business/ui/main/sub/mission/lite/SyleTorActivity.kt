/*
 * Activity registered as a route target under page name "mission". It hosts a TopicPickerPage with
 * bottom slide-in and slide-out animations and has sliding turned off.
 */
package com.android.community.supreme.business.ui.main.sub.mission.lite

import android.os.Bundle
import app.activity.base.PresenterActivity
import app.mvp.base.BasePresenter
import app.mvp.base.MvpContext
import app.topic.picker.TopicPickerPage
import cn.lorrarex.android.toolkit.router.ActivityUri
import com.lorrarex.android.community.supreme.R

@ActivityUri
class SyleTorActivity: PresenterActivity<BasePresenter>() {
    override fun getPageName(): String {
        return "mission"
    }

    override fun createPresenter() =
        TopicPickerPage(MvpContext(this))

    override fun finish() {
        super.finish()
        overridePendingTransition(0, R.anim.activity_bottom_exit)
    }

    /**
     * Back does not finish directly; the page's confirmExit decides what happens.
     */
    override fun onBackPressed() {
        (presenter as TopicPickerPage).confirmExit()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The enter animation and isSlideable are set before super.onCreate so they are in place
        // while the base class sets itself up.
        overridePendingTransition(R.anim.activity_bottom_enter, 0)
        isSlideable = false
        super.onCreate(savedInstanceState)
    }

}
