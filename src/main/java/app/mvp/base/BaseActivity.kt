/*
 * Hosts one presenter per screen and forwards the activity's lifecycle to it. onCreate first
 * builds a PageInfo from the intent extras into the holder. It then has the holder create the
 * presenter, which sends CREATE, shows the presenter's view and lays the content out under a
 * transparent status bar. Resume, pause and destroy send ENTER, EXIT and DESTROY through the
 * holder's primaryLifecycleManager, which is lateinit, so they rely on onCreate having run
 * initPresenter. Back presses defer to the holder, and configuration changes and low memory go to
 * the presenter's manager.
 */
package app.mvp.base

import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import app.graphics.util.sendWithDefaults
import app.lifecycle3.LifecyclePresenter
import app.lifecycle3.LifecycleState
import app.router.Page
import app.util.StatusBarTint
import cn.lorrarex.android.toolkit.router.ArgumentBundle
import cn.lorrarex.android.toolkit.router.PageInfo

abstract class BaseActivity<P : LifecyclePresenter> : AppCompatActivity(), Page {
    /**
     * Open, so a subclass can supply a PresenterHolder subclass, for example one whose
     * isBackHandled returns true.
     */
    open val presenterHolder: PresenterHolder<P> = PresenterHolder(this)

    /**
     * Called once, from initPresenter inside onCreate; the presenter's view becomes the content
     * view.
     */
    abstract fun createPresenter(): P

    override fun getPageInfo(): PageInfo {
            val holder = presenterHolder
            // The check avoids reading the lateinit presenter before onCreate has created it.
            val presenter = if (holder.isPresenterInitialized) holder.presenter else null
            // A PrimaryPresenter's own info, which carries its pageName, takes precedence; other
            // presenters fall back to the info onCreate built with an empty name.
            return if (presenter is PrimaryPresenter) presenter.pageInfo else holder.pageInfo
        }

    override fun getResources(): Resources {
        val res = super.getResources()
        // Keep text size independent of the system font scale
        if (res.configuration.fontScale != 1f) {
            res.configuration.fontScale = 1f
            // Applies the reset scale, so text sized at 14sp renders the same under a system scale
            // of 1.3 as under 1.0; later calls find 1f and skip this.
            res.updateConfiguration(
                res.configuration,
                res.displayMetrics
            )
        }
        return res
    }

    override fun onBackPressed() {
        // The default holder returns false, so the normal back behaviour runs unless a holder
        // subclass claims the press.
        if (!presenterHolder.isBackHandled) {
            super.onBackPressed()
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        val p = presenterHolder.presenter
        if (p is LifecyclePresenter) {
            p.manager.dispatchConfigurationChanged(newConfig)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        presenterHolder.also {
            val intent = it.activity.intent
            val arguments = ArgumentBundle(intent.extras)
            // Built before the presenter exists, from the parent info, origin and URI stored in
            // the intent extras under these keys.
            it.pageInfo = PageInfo(
                arguments.getParcelable<PageInfo>("__supreme_extra_from_info"),
                "",
                arguments.getString("__supreme_router__extra_from")
            ).apply {
                originUrl = arguments.getString("__supreme_router__extra_schema_uri")
            }
        }
        // Must come before setContentView, because presenter is lateinit until initPresenter
        // assigns it.
        presenterHolder.initPresenter { createPresenter() }
        setContentView(presenterHolder.presenter.view)
        window?.setDimAmount(0f)

        // Transparent status bar with dark icons, content laid out behind it
        val window = window!!
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        val visibility =
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        window.decorView.systemUiVisibility = visibility
        // Without this flag the statusBarColor set next has no effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = Color.TRANSPARENT

        // Runs on every layout change of the decor view.
        window.decorView.addOnLayoutChangeListener(StatusBarTint(this, window.decorView, window))
    }

    override fun onLowMemory() {
        super.onLowMemory()
        val p = presenterHolder.presenter
        if (p is LifecyclePresenter) {
            p.manager.dispatchLowMemory()
        }
    }

    override fun onDestroy() {
        // DESTROY is sent before super.onDestroy, so the presenter tears down while the activity
        // is still alive.
        presenterHolder.primaryLifecycleManager.sendWithDefaults(LifecycleState.DESTROY)
        super.onDestroy()

    }

    override fun onPause() {
        presenterHolder.primaryLifecycleManager.sendWithDefaults(LifecycleState.EXIT)
        super.onPause()
    }

    override fun onResume() {
        // ENTER is sent before super.onResume, and EXIT before super.onPause.
        presenterHolder.primaryLifecycleManager.sendWithDefaults(LifecycleState.ENTER)
        super.onResume()
    }
}
