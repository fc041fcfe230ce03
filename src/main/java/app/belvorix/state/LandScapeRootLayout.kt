/*
 * Root RelativeLayout for the landscape UI. It turns its own attach, detach and visibility changes
 * into events on the supplied LifecycleRegistry, so observers follow whether the layout is on
 * screen. It also takes over the back key while landscape is active. WindowCallbackWrapper
 * forwards window key and touch events here.
 */
package app.belvorix.state

import android.annotation.SuppressLint
import android.content.Context
import android.view.KeyEvent
import android.view.View
import android.widget.RelativeLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import com.ss.android.landscape.LandScapeContext

@SuppressLint("ViewConstructor")
internal class LandScapeRootLayout(
    context: Context?, private val mLandScapeContext: LandScapeContext, private val mLifecycleRegistry: LifecycleRegistry
) : RelativeLayout(context) {
    /**
     * Only the release of back is handled here. The press (ACTION_DOWN), other keys, and all keys
     * while landscape is inactive go to the normal RelativeLayout dispatch.
     */
    override fun dispatchKeyEvent(event: KeyEvent?): Boolean {
        if (mLandScapeContext.landScapeActive) {
            if (event != null && event.keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                if (!mLandScapeContext.adapter.isLocked) {
                    mLandScapeContext.helper.exitLandScape(1, false)
                }
                // The release is consumed even when the adapter is locked, so back does nothing at
                // all instead of falling through.
                return true
            }
        }
        return super.dispatchKeyEvent(event)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // CREATE is sent before START to match the lifecycle's state order. Detaching mirrors this
        // with STOP and then DESTROY.
        mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE)
        mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
        mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        // changedView can be this layout or an ancestor. INVISIBLE and GONE both map to ON_PAUSE.
        if (visibility == View.VISIBLE) {
            mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
        } else {
            mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
        }
    }
}
