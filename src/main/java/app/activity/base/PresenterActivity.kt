/*
 * Base activity that builds one presenter, shows its view as content and turns activity callbacks
 * into `LifecycleState` transitions. `onCreate` runs in a fixed order: `initPageInfo` reads the
 * intent extras, `checkData` is consulted, `initPresenter` creates the presenter and its
 * `TransitionHost` and sends CREATE, and then the view is installed and the window is styled.
 * After that, resume, pause and destroy send ENTER, EXIT and DESTROY through `lifecycleManager`.
 * Configuration changes and low memory are forwarded only to `LifecyclePresenter`s.
 */
package app.activity.base

import android.content.BroadcastReceiver
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.WindowManager
import app.anim.config.Dimens
import app.graphics.util.sendWithDefaults
import app.lifecycle3.MvpLifecycleManager
import app.lifecycle3.LifecyclePresenter
import app.lifecycle3.LifecycleState
import app.lifecycle3.LifecycleStateObserver
import app.lifecycle3.PresenterLifecycleAdapter
import app.lifecycle3.TransitionHost
import app.lifecycle3.TransitionHostProvider
import app.mvp.base.BasePresenter
import app.mvp.base.PrimaryPresenter
import cn.lorrarex.android.toolkit.router.ArgumentBundle
import app.router.Page
import cn.lorrarex.android.toolkit.router.PageInfo
import app.toolkit.log.Logger2
import app.ui.slideback.SlideBackActivity
import app.util.StatusBarTint

abstract class PresenterActivity<P : BasePresenter> : SlideBackActivity(), Page {

    /**
     * Built from the intent in `initPageInfo`. It is returned by `getPageInfo` whenever the
     * presenter is missing or is not a `PrimaryPresenter`.
     */
    private lateinit var fallbackPageInfo: PageInfo

    lateinit var presenter: P

    /**
     * Assigned in `initPresenter`. It holds either the presenter's own `transitionHost` or a new
     * `MvpLifecycleManager` that wraps the presenter.
     */
    lateinit var primaryLifecycleManager: TransitionHost

    /**
     * Every lifecycle send in this class reads this getter, so a subclass that overrides it can
     * redirect those transitions.
     */
    open val lifecycleManager: TransitionHost
        get() {
            return primaryLifecycleManager
        }

    override fun getPageInfo(): PageInfo {
            // The `isInitialized` check lets this be called before `initPresenter`. It must not
            // run before `initPageInfo`, though, because reading the unset `lateinit` fallback
            // throws.
            if (this::presenter.isInitialized && presenter is PrimaryPresenter) {
                return (presenter as PrimaryPresenter).pageInfo
            }
            return fallbackPageInfo
        }

    open fun getDefaultBgColor(): Int {
        return Dimens.defaultBgColor
    }

    /**
     * 当前Activity显示的presenter的View.
     */
    open val presenterView: View
        get() = presenter.view

    /**
     * Better not do anything here, just create the presenter.
     */
    abstract fun createPresenter(): P

    /**
     * Pins `fontScale` to 1.0 on every access. For example, a system font scale of 1.3 is reset,
     * so sp-sized text renders as if the scale were 1.0.
     */
    override fun getResources(): Resources {
        val resources: Resources = super.getResources()
        val cfg: Configuration = resources.configuration
        if (cfg.fontScale != 1.0f) {
            cfg.fontScale = 1.0f
            resources.updateConfiguration(cfg, resources.displayMetrics)
        }
        return resources
    }

    private fun initPageInfo() {
        val fromPageName: String = getPageName()
        val extras: Bundle? = intent.extras
        val bundle: ArgumentBundle = ArgumentBundle(extras)
        // Missing extras yield a null origin; a missing "from" string becomes "".
        val fromInfo: PageInfo? = bundle.getParcelable("__supreme_extra_from_info") as PageInfo?
        val from: String? = bundle.getString("__supreme_router__extra_from")
        fallbackPageInfo = PageInfo(fromInfo, fromPageName, from ?: "")
        fallbackPageInfo.originUrl = bundle.getString("__supreme_router__extra_schema_uri")
    }

    open fun initPresenter() {
        presenter = createPresenter()
        // A primary presenter's children read its page info on CREATE: it starts as the intent's.
        (presenter as? PrimaryPresenter)?.setPageInfo(fallbackPageInfo)
        // A presenter that provides its own host drives its lifecycle itself. Any other presenter
        // is wrapped so that the states reach it through the adapter.
        primaryLifecycleManager = if (presenter is TransitionHostProvider) {
            (presenter as TransitionHostProvider).transitionHost
        } else {
            MvpLifecycleManager(LifecycleStateObserver(PresenterLifecycleAdapter(presenter)))
        }
        // In `SubWindowActivity`, `subWindowHolder` is still null at this point, so CREATE always
        // goes to the primary host.
        lifecycleManager.sendWithDefaults(LifecycleState.CREATE)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val lp: P = presenter
        // Presenters that are not `LifecyclePresenter`s do not see configuration changes.
        if (lp is LifecyclePresenter) {
            val lifecycleManager = lp.manager
            lifecycleManager.dispatchConfigurationChanged(newConfig)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initPageInfo()
        // `finish()` does not stop this method. The presenter is still created, CREATE is still
        // sent and the content view is still set.
        if (!checkData()) {
            finish()
        }
        initPresenter()
        val view: View = presenterView
        if (view.background == null) {
            // 如果view没有设置背景，给一层默认的背景颜色
            view.setBackgroundColor(getDefaultBgColor())
        }
        // When sliding is enabled, the presenter view is wrapped by `createSlideBackView` before
        // it becomes the content.
        if (isSlideable) {
            setContentView(createSlideBackView(view))
        } else {
            setContentView(view)
        }

        // 默认不允许Activity的Dim特效
        val window: Window? = getWindow()
        window?.setDimAmount(0f)

        // 为整个Activity设置沉浸式显示
        val window1: Window = getWindow()
        window1.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        // The fullscreen layout flag lets the content draw under the transparent status bar. The
        // light flag asks for dark status bar icons.
        window1.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        window1.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window1.statusBarColor = Color.TRANSPARENT

        // 监听decorView的布局变化
        val window2: Window = getWindow()
        val contentView: View = window2.decorView
        contentView.addOnLayoutChangeListener(StatusBarTint(this, contentView, window2))
    }

    override fun onDestroy() {
        // DESTROY is sent before `super.onDestroy()`, so the presenter is torn down while the
        // activity is still intact.
        lifecycleManager.sendWithDefaults(LifecycleState.DESTROY)
        super.onDestroy()
    }

    override fun onLowMemory() {
        super.onLowMemory()
        val lp: P = presenter
        if (lp is LifecyclePresenter) {
            val lifecycleManager = lp.manager
            lifecycleManager.dispatchLowMemory()
        }
    }

    override fun onPause() {
        // EXIT is sent before `super.onPause()`, matching ENTER, which is sent before
        // `super.onResume()`.
        lifecycleManager.sendWithDefaults(LifecycleState.EXIT)
        super.onPause()
    }

    override fun onResume() {
        lifecycleManager.sendWithDefaults(LifecycleState.ENTER)
        super.onResume()
    }

    override fun unregisterReceiver(receiver: BroadcastReceiver?) {
        // Exceptions are logged instead of thrown, such as the `IllegalArgumentException` raised
        // for a receiver that was never registered.
        try {
            super.unregisterReceiver(receiver)
        } catch (e: Exception) {
            Logger2.error("BaseActivity", e.toString())
        }
    }

    /**
     * Returning false makes `onCreate` call `finish()`.
     */
    open fun checkData(): Boolean {
        return true
    }

    open fun getPageName(): String {
        return ""
    }

}
