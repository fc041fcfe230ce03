/*
 * Hosts a fast-login page as the presenter of a slide-in screen. The lazily built FastLoginPage is
 * the presenter, receives the result callbacks, and hears about back presses before the default
 * back handling runs. Opening and closing both use the right-enter, left-exit animation pair.
 */
package com.android.community.supreme.business.ui.startup.fastlogin

import android.os.Bundle
import app.invite.dialog.listeners.FastLoginPage
import app.activity.base.PresenterActivity
import app.mvp.base.BasePresenter
import app.router.ObservablePage

class FastLoginActivity : PresenterActivity<BasePresenter>(), ObservablePage {
    override fun finish() {
        super.finish()
        overridePendingTransition(
            com.lorrarex.android.community.supreme.R.anim.activity_right_enter,
            com.lorrarex.android.community.supreme.R.anim.activity_left_exit
        )
    }

    override fun addResultCallback(l: (isSuccess: Boolean, data: Any?) -> Unit) {
        loginPage.setResultCallback(l)
    }

    /**
     * Built on first read, whether that is createPresenter, addResultCallback or onBackPressed,
     * and it holds this activity.
     */
    val loginPage: FastLoginPage by lazy {
        FastLoginPage(this)
    }

    override fun createPresenter(): BasePresenter {
        return loginPage
    }

    override fun onBackPressed() {
        loginPage.onCloseRequested()
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        overridePendingTransition(
            com.lorrarex.android.community.supreme.R.anim.activity_right_enter,
            com.lorrarex.android.community.supreme.R.anim.activity_left_exit
        )
        super.onCreate(savedInstanceState)
    }
}
