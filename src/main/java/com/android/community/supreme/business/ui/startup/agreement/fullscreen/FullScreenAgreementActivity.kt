/*
 * Hosts the agreement presenter in a full-screen activity that slides in from the right before its
 * own creation runs. A back press goes to the presenter first, and the activity closes with a
 * rightward slide only when the presenter reports it cannot go back.
 */
package com.android.community.supreme.business.ui.startup.agreement.fullscreen

import android.os.Bundle

import com.lorrarex.android.community.supreme.R

import app.activity.base.PresenterActivity
import app.login.agreement.AgreementPage
import app.mvp.base.BasePresenter

class FullScreenAgreementActivity : PresenterActivity<BasePresenter>() {

    override fun createPresenter(): BasePresenter {
        return AgreementPage(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        overridePendingTransition(R.anim.activity_right_enter, 0)
        super.onCreate(savedInstanceState)
    }

    override fun onBackPressed() {
        if (!(presenter as AgreementPage).goBackIfPossible()) {
            super.onBackPressed()
            overridePendingTransition(0, R.anim.activity_right_exit)
        }
    }
}
