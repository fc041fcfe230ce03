/*
 * Hosts the phone login view as its presenter and routes result callbacks and back presses to it.
 * Since createPresenter reads a lateinit field, onCreate builds the view before super.onCreate;
 * reading the field earlier would throw.
 */
package com.android.community.supreme.business.ui.startup.login

import android.os.Bundle
import android.view.WindowManager
import app.login.phone.LoginView
import app.activity.base.PresenterActivity
import com.lorrarex.android.community.supreme.R
import app.mvp.base.BasePresenter
import app.router.ObservablePage

class LoginActivity : PresenterActivity<BasePresenter>(), ObservablePage {
    lateinit var loginPresenter: LoginView
    override fun createPresenter(): BasePresenter {
        return loginPresenter
    }
    public override fun addResultCallback(l: (isSuccess: Boolean, data: Any?) -> Unit) {
        loginPresenter.setResultCallback(l)
    }
    override fun onBackPressed() {
        // The view hears about the close first, and the reverse animation pair is set only after
        // back has finished the screen.
        loginPresenter.onCloseRequested()
        super.onBackPressed()
        overridePendingTransition(
            R.anim.activity_left_enter,
            R.anim.activity_right_exit
        )
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        setSlideable(false)
        overridePendingTransition(R.anim.activity_right_enter, R.anim.activity_left_exit)
        // A missing can_login_back extra counts as false.
        loginPresenter = LoginView(this, intent.getBooleanExtra("can_login_back", false))
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        super.onCreate(savedInstanceState)
    }
}
