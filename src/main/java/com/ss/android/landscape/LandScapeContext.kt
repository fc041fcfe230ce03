/*
 * Holds the state needed to move one target view into a full-screen landscape layout and back. It
 * keeps the activity, its requested orientation, system UI flags, fullscreen flag, window callback
 * and the view's original slot in its parent. LandScapeHelper reads and writes these fields while
 * switching display modes. This object also serves as the lifecycle owner for the landscape root
 * layout and measures active time across activity pauses. Construction links the adapter to this
 * context, registers for activity lifecycle events, and ties the orientation listener to the
 * config's visible LiveData.
 */
package com.ss.android.landscape

import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.Observer
import androidx.lifecycle.OnLifecycleEvent
import app.belvorix.state.LandScapeAdapter
import app.belvorix.state.LandScapeRootLayout
import app.belvorix.state.TargetViewOriginInfo
import app.belvorix.state.VisibilityState
import app.belvorix.state.WindowCallbackWrapper

internal class LandScapeContext(
    val targetView: View,
    val targetLayoutParams: RelativeLayout.LayoutParams,
    val adapter: LandScapeAdapter,
    @JvmField val landScapeConfig: VisibilityState
) : LifecycleOwner, LifecycleObserver {

    internal val lifecycleRegistry = LifecycleRegistry(this)
    /**
     * The target view's context must be an AppCompatActivity, otherwise construction throws
     * ClassCastException.
     */
    internal val activity = targetView.context as AppCompatActivity
    @JvmField internal val helper = LandScapeHelper(activity, this)
    /**
     * Captured once here; switchToPortraitDisplay restores it on every exit from landscape.
     */
    internal val originalOrientation = activity.requestedOrientation
    internal val viewPlaceholder: TargetViewOriginInfo
    /**
     * Snapshotted here and again on each landscape entry, so exit restores the state from just
     * before entering.
     */
    internal var originalSystemUiVisibility: Int
    internal var originalFullscreen: Boolean
    internal var callbackWrapper: WindowCallbackWrapper? = null
    internal var originalCallback: Window.Callback? = null

    internal var contentGroup: ViewGroup? = null
    internal var landScapeLayout: LandScapeRootLayout? = null

    @JvmField internal var landScapeActive = false

    internal var startTime = 0L
    @JvmField internal var pausedDuration = 0L

    init {
        val rootWindow = activity.window
        val decorView = rootWindow.decorView
        originalSystemUiVisibility = decorView.systemUiVisibility
        originalFullscreen = (rootWindow?.attributes?.flags ?: 0) and FLAG_FULLSCREEN == FLAG_FULLSCREEN

        // The target view must already have a ViewGroup parent. Its parent, index and layout
        // params are saved so the portrait switch can reinsert it in the same slot.
        val targetParent = targetView.parent as ViewGroup
        val targetViewIndex = targetParent.indexOfChild(targetView)
        val targetViewLayoutParams = targetView.layoutParams
        viewPlaceholder = TargetViewOriginInfo(targetParent, targetViewIndex, targetViewLayoutParams)

        // When visible becomes true, sensor listening starts. When it becomes false, listening
        // stops and any queued message 1 is dropped, so a pending rotation is not applied later.
        landScapeConfig.visible.observe(activity, Observer<Boolean> {
            if (it) {
                helper.orientationListener.enable()
            } else {
                helper.orientationListener.disable()
                helper.handler.removeMessages(1)
            }
        })

        adapter.landScapeContext = this
        // Registering with the activity lifecycle is what drives onPause and onResume below.
        activity.lifecycle.addObserver(this)
    }

    override val lifecycle: Lifecycle
        get() = lifecycleRegistry

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    private fun onPause() {
        if (landScapeActive) {
            // Adds the span since startTime; for example, startTime 10000 ms and a pause at 13500
            // ms adds 3500.
            val period = System.currentTimeMillis() - startTime
            pausedDuration += period
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    private fun onResume() {
        if (landScapeActive) {
            startTime = System.currentTimeMillis()
            // Resuming while active restarts the clock and zeroes the total, so the total covers
            // only the span from the last resume to the next pause or exit.
            pausedDuration = 0
            activity?.let {
                val window = it.window
                val decorView = window?.decorView ?: return@let
                // Uses the same immersive flag set that LandScapeHelper applies on entry,
                // reapplied after the activity returns.
                val flags =
                    View.SYSTEM_UI_FLAG_VISIBLE or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or
                            View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                            View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN

                // The window FLAG_FULLSCREEN is cleared so the system UI flags alone control full
                // screen. Both writes are skipped when the state is already in place.
                if ((window.attributes?.flags ?: 0) and FLAG_FULLSCREEN == FLAG_FULLSCREEN) {
                    window.clearFlags(FLAG_FULLSCREEN)
                }

                if (decorView.systemUiVisibility != flags) {
                    decorView.systemUiVisibility = flags
                }
            }
        }
    }
}
