/*
 * Runs a WebViewPage as this activity's presenter, with the activity made slideable.
 */
package com.android.community.supreme.business.ui.other.demo.webview

import android.os.Bundle
import app.activity.base.PresenterActivity
import app.demo.webview.WebViewPage
import app.mvp.base.BasePresenter

class WebViewDevActivity : PresenterActivity<BasePresenter>() {
    override fun createPresenter(): BasePresenter {
        return WebViewPage(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // This is set before super.onCreate, so it is already in place when the base class's
        // onCreate runs.
        setSlideable(true)
        super.onCreate(savedInstanceState)
    }
}
