/*
 * Shows a full-screen welcome page that cannot be left with the back button and opens and closes
 * without transition animations. The WelcomePresenter is created in onCreate, served through
 * createPresenter, and receives any callback set through CallbackReceiver. Opening the page also
 * stores true under "is_show_welcome_anim".
 */
package com.android.community.supreme.business.ui.startup.welcome

import android.graphics.Color
import android.os.Bundle
import android.view.View
import cn.lorrarex.android.toolkit.router.PageInfo
import app.cache.image.KeyValueStore
import app.mvp.base.BaseActivity
import app.lifecycle3.LifecyclePresenter
import shared.supreme.app.core.feature.page.startup.welcome.WelcomePresenter
import toolkit.android.kit.util.log.Logger
import toolkit.android.kit.util.page.CallbackReceiver

class WelcomeActivity : BaseActivity<LifecyclePresenter>(), CallbackReceiver {

    private lateinit var welcomePresenter: WelcomePresenter

    override fun createPresenter(): LifecyclePresenter {
        return welcomePresenter
    }

    override fun getPageInfo(): PageInfo {
        return PageInfo()
    }

    /**
     * Reads the lateinit presenter, so it fails if called before onCreate has run.
     */
    override fun setCallback(callback: (Boolean, Any?) -> Unit) {
        welcomePresenter.callback = callback
    }

    override fun finish() {
        super.finish()
        overridePendingTransition(0, 0)
    }

    override fun onBackPressed() {
        // Don't allow the user to go back
        Logger.e(TAG, "user on back pressed")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Passing 0 for both animations turns off the enter transition. finish does the same for
        // the exit.
        overridePendingTransition(0, 0)
        // Assigned before super.onCreate, because createPresenter returns this lateinit field and
        // throws if it is read while unset.
        welcomePresenter = WelcomePresenter(this)
        super.onCreate(savedInstanceState)
        KeyValueStore.putBoolean("is_show_welcome_anim", true)
        val w = window
        // The window's decor is laid out behind the system bars, and the navigation bar is hidden.
        w?.run {
            // Fullscreen layout with hidden navigation bar and transparent status bar
            decorView?.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION)
            statusBarColor = Color.TRANSPARENT
        }
    }

    companion object {
        private const val TAG = "WelcomeActivity"
    }
}
