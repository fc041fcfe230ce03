/*
 * Shows the invite-code step as a presenter-driven screen that a back press never closes directly.
 * Back raises a confirm dialog, and the screen is left only through its log-out button, wired to
 * the presenter via BackClickListener. Sliding back is turned off once creation is done.
 */
package com.android.community.supreme.business.ui.startup.invite

import android.os.Bundle
import app.invite.code.view2.BackClickListener
import app.invite.code.view2.InviteCodeDialog
import app.activity.base.PresenterActivity
import app.share.dialog.SupremeDialog
import app.mvp.base.BasePresenter
import app.router.ObservablePage

class InviteActivity : PresenterActivity<BasePresenter>(), ObservablePage {
    val dialogPresenter: InviteCodeDialog by lazy { InviteCodeDialog(this) }
    override fun createPresenter(): BasePresenter {
        return dialogPresenter
    }

    public override fun addResultCallback(l: (isSuccess: Boolean, data: Any?) -> Unit) {
        dialogPresenter.setResultCallback(l)
    }

    public override fun onBackPressed() {
        // The press is ignored while a slide-back finish is under way, and super.onBackPressed is
        // never called in this method.
        if (isSlideBackFinishing) {
            return
        }

        // run makes the presenter the receiver, so context resolves against it first; the cancel
        // button gets no listener.
        dialogPresenter.run {
            SupremeDialog.Builder(context).run {
                setTitle("返回将退出登录，并清空已填信息，确认退出吗？")
                setLeftButton("取消", null)
                setRightButton("退出登录", BackClickListener(dialogPresenter))
                build()
            }.show()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // override enter animation.
        overridePendingTransition(
            com.lorrarex.android.community.supreme.R.anim.activity_right_enter,
            com.lorrarex.android.community.supreme.R.anim.activity_left_exit
        )
        super.onCreate(savedInstanceState)
        setSlideable(false)
    }
}
