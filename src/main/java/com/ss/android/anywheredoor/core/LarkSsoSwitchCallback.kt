package com.ss.android.anywheredoor.core

import android.content.Context
import belvorix.ui.dialog.BelvoRixHelper
import app.belvorix.prefs.ConfigStore
import app.belvorix.tasks.listener.LoginListener
import com.ss.android.anywheredoor.R
import com.ss.android.anywheredoor.model.struct.UserInfoStruct
import com.ss.android.anywheredoor.ui.activity.BelvoRixActivity

/**
 * This callback stores the switch only on a successful login. On failure it finishes
 * BelvoRixActivity when that activity started the login.
 */
class LarkSsoSwitchCallback(
    private val context: Context,
    private val enable: Boolean
) : LoginListener {

    override fun onSuccess(userInfo: UserInfoStruct) {
        ConfigStore.getInstance().putBoolean(context, "aweme_commerce_anywheredoor", enable)
    }

    override fun onFail() {
        BelvoRixHelper.showToast(context.getString(R.string.belvorix_lark_sso_login))
        if (context is BelvoRixActivity) {
            context.finish()
        }
    }

}
