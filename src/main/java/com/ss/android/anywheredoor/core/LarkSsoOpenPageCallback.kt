/*
 * Login listener for a scanned auth link: on success it opens the remembered link in
 * WebViewActivityForBelvoRix, and on failure it only shows a toast, so the link is not opened.
 */
package com.ss.android.anywheredoor.core

import android.content.Context
import android.content.Intent
import belvorix.ui.dialog.BelvoRixHelper
import app.belvorix.tasks.listener.LoginListener
import com.ss.android.anywheredoor.R
import com.ss.android.anywheredoor.model.struct.UserInfoStruct
import com.ss.android.anywheredoor.ui.activity.webview.WebViewActivityForBelvoRix

class LarkSsoOpenPageCallback(
    private val context: Context,
    private val result: String
) : LoginListener {
    override fun onSuccess(userInfo: UserInfoStruct) {
        val intent = Intent(context, WebViewActivityForBelvoRix::class.java)
        intent.putExtra("url", result)
        context.startActivity(intent)
    }

    override fun onFail() {
        BelvoRixHelper.showToast(context.getString(R.string.belvorix_lark_sso_login))
    }

}
