/*
 * Hosts a WebPageFragment presenter on a white background and sets its transitions: it slides in
 * from the right on create and out to the right on finish or back. Back first walks the web view's
 * history and leaves the activity only when there is nothing to go back to. Results with request
 * code 305 go to the web view's pending file-chooser callback.
 */
package com.android.community.supreme.business.ui.other.web

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.webkit.WebChromeClient
import cn.lorrarex.android.toolkit.router.ActivityUri
import com.lorrarex.android.community.supreme.R
import app.activity.base.PresenterActivity
import app.mvp.base.BasePresenter
import app.webview.page.WebPageFragment

@ActivityUri
class CommonWebActivity : PresenterActivity<BasePresenter>() {

    override fun createPresenter(): BasePresenter {
        return WebPageFragment(this)
    }

    override fun getDefaultBgColor(): Int {
        return Color.WHITE
    }

    override fun finish() {
        super.finish()
        overridePendingTransition(
            0,
            R.anim.activity_right_exit
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The cast relies on the presenter still being the WebPageFragment from createPresenter;
        // any other type throws ClassCastException.
        val webView = (presenter as WebPageFragment).getView()
        // 305 is the request code of the web page's file chooser
        if (requestCode == 305) {
            // parseResult turns the result code and intent into the URI array the callback
            // expects, which can be null when the chooser was cancelled.
            if (webView.filePathCallback != null) {
                webView.filePathCallback?.onReceiveValue(
                    WebChromeClient.FileChooserParams.parseResult(
                        resultCode,
                        data
                    )
                )
            }
            // The callback is cleared after it is answered, so it is never called a second time.
            webView.filePathCallback = null
        }
    }

    override fun onBackPressed() {
        val presenter = (presenter as WebPageFragment)
        val webView = presenter.getView()
        var consumed = false
        if (webView.webView.canGoBack()) {
            webView.webView.goBack()
            consumed = true
        }
        if (!consumed) {
            // Reached only when the web view has no history left to go back to.
            super.onBackPressed()
            overridePendingTransition(
                0,
                R.anim.activity_right_exit
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // This is called before super.onCreate, so the right-enter animation replaces the default
        // opening transition.
        overridePendingTransition(R.anim.activity_right_enter, 0)
        super.onCreate(savedInstanceState)
    }
}
