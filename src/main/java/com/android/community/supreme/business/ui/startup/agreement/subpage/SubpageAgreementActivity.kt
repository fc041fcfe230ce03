/*
 * Hosts the same agreement presenter as a subpage activity. A back press goes to the presenter
 * first, and the activity closes only when the presenter reports it cannot go back.
 */
package com.android.community.supreme.business.ui.startup.agreement.subpage

import app.subpage.SubpageActivity
import app.login.agreement.AgreementPage
import app.mvp.base.BasePresenter

class SubpageAgreementActivity : SubpageActivity<BasePresenter>() {

    override fun createPresenter(): BasePresenter {
        return AgreementPage(this)
    }

    override fun onBackPressed() {
        if (!(presenter as AgreementPage).goBackIfPossible()) {
            super.onBackPressed()
        }
    }

}
