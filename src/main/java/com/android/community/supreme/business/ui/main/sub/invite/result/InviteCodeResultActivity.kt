/*
 * An invite page whose presenter is an InviteCodeFragment built from the page's group.
 */
package com.android.community.supreme.business.ui.main.sub.invite.result

import app.invite.code.InvitePageBase
import app.invite.list.InviteCodeFragment
import app.mvp.base.BasePresenter

class InviteCodeResultActivity : InvitePageBase() {
    override fun createPresenter(): BasePresenter {
        return InviteCodeFragment(this, group, this)
    }
}
