/*
 * Opens the screen built by an AccountItemView presenter and adds its transitions: it slides in
 * from the right on open and slides out to the right when back closes it.
 */
package com.android.community.supreme.business.ui.user.profile.privateaudit

import android.os.Bundle
import app.activity.base.PresenterActivity
import app.mvp.base.BasePresenter
import app.privacy.settings.AccountItemView
import com.lorrarex.android.community.supreme.R

class PrivateAuditActivity : PresenterActivity<BasePresenter>() {

    //创建隐私审视界面的 presenter
    override fun createPresenter(): BasePresenter {
        return AccountItemView(this)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        overridePendingTransition(0, R.anim.activity_right_exit) // 返回的时候
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // This is called before super.onCreate, and the 0 exit animation leaves the previous
        // screen still.
        overridePendingTransition(R.anim.activity_right_enter, 0)
        super.onCreate(savedInstanceState)
    }

}
