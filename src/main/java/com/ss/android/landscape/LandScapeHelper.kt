/*
 * Turns device orientation into landscape or portrait switches for one LandScapeContext. The
 * OrientationEventListener maps sensor degrees to an orientation and calls requestOrientation.
 * Sensor requests are debounced through handler message 1 for one medium animation duration, while
 * manual requests apply at once. applyOrientation sets the activity's requested orientation, then
 * either moves the target view into a black full-screen LandScapeRootLayout over
 * android.R.id.content with a wrapped window callback, or restores the view, orientation, system
 * UI, fullscreen flag and callback saved in the context. isRotating blocks new sensor requests
 * while a rotation settles.
 */
package com.ss.android.landscape

import android.content.pm.ActivityInfo
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.SystemClock
import android.provider.Settings
import android.view.MotionEvent
import android.view.OrientationEventListener
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import app.belvorix.state.LandScapeRootLayout
import app.belvorix.state.WindowCallbackWrapper
import kotlin.math.abs

internal class LandScapeHelper(private val activity: AppCompatActivity, private val landScapeContext: LandScapeContext) : LifecycleObserver, Handler.Callback {
    // message 1 carries a pending orientation change (arg1 = orientation, arg2 = 1 if by sensor)
    internal val handler = Handler(Looper.getMainLooper(), this)
    /**
     * Tolerance in degrees around 0, 90, 180 and 270.
     */
    private val sensorThreshold = 9
    /**
     * Serves both as the debounce delay for sensor requests and as how long isRotating stays true
     * after a change.
     */
    private val animationDuration = activity.resources.getInteger(android.R.integer.config_mediumAnimTime).toLong()
    /**
     * The last orientation queued by the sensor. It starts at -1, so the first reading is never
     * treated as a repeat.
     */
    private var currentOrientation = -1
    internal val orientationListener = object : OrientationEventListener(activity) {
        override fun onOrientationChanged(orientation: Int) {
            // ORIENTATION_UNKNOWN (-1) and any out-of-range value are ignored.
            if (orientation < 0 || orientation >= 360) {
                return
            }
            var newOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
            // Readings within 9 degrees of 0 or 360 (for example 9 or 351) mean portrait. A
            // reading of 85 is within 9 of 90 and gives reverse landscape, 275 gives landscape,
            // and 180 gives reverse portrait. A reading of 45 matches no band, stays UNSPECIFIED
            // (-1), and requests nothing.
            if (orientation > sensorThreshold && 360 - orientation > sensorThreshold) {
                if (abs(orientation - 90) <= sensorThreshold) {
                    newOrientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
                } else if (abs(orientation - 180) <= sensorThreshold) {
                    newOrientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT
                } else if (abs(orientation - 270) <= sensorThreshold) {
                    newOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                }
            } else {
                newOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            }
            if (newOrientation != -1) {
                requestOrientation(newOrientation, true)
            }
        }
    }
    internal var isRotating = false

    init {
        // Registers for ON_DESTROY so the listener and any queued message are released with the
        // activity.
        activity.lifecycle.addObserver(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private fun onDestroy() {
        orientationListener.disable()
        handler.removeMessages(1)
    }

    fun requestOrientation(orientation: Int, isBySensor: Boolean) {
        if (isBySensor) {
            // Sensor requests proceed only when the system auto-rotate setting is 1; a failed
            // settings read counts as off.
            var accelerometerRotation = 0
            try {
                if (Settings.System.getInt(
                        activity.contentResolver, Settings.System.ACCELEROMETER_ROTATION, 0
                    ) == 1
                ) {
                    accelerometerRotation = 1
                }
            } catch (e: Exception) {
            }
            // A rotation still settling also drops sensor requests.
            if (accelerometerRotation == 0 || isRotating) {
                return
            }
        }
        // Reverse portrait is never applied, whether it comes from the sensor or a manual call.
        if (orientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT) {
            return
        }
        // A repeat sensor reading of the already queued orientation is dropped, so holding the
        // device steady does not keep restarting the delay. Manual requests always pass this
        // check.
        if (currentOrientation == orientation && isBySensor) {
            return
        }
        // Any earlier queued change is cancelled, so only the latest request takes effect.
        handler.removeMessages(1)
        if (isBySensor) {
            currentOrientation = orientation
            // arg2 is always 1 here because only sensor requests reach this branch. If no newer
            // request cancels the message within animationDuration, handleMessage applies it.
            val message = Message.obtain(handler, 1, orientation, if (isBySensor) 1 else 0)
            handler.sendMessageDelayed(message, animationDuration)
        } else {
            applyOrientation(orientation, isBySensor)
        }
    }

    /** Leaves landscape for the given orientation (the root layout's BACK passes portrait). */
    fun exitLandScape(orientation: Int, isBySensor: Boolean) = requestOrientation(orientation, isBySensor)

    fun applyOrientation(orientation: Int, isBySensor: Boolean) {
        // Every applied change sets isRotating for animationDuration, which blocks sensor requests
        // in the meantime.
        activity.requestedOrientation = orientation
        isRotating = true
        handler.postDelayed({ isRotating = false }, animationDuration)

        // Any other orientation value only changes requestedOrientation and leaves the views
        // alone.
        when (orientation) {
            ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE -> {
                switchToLandscapeDisplay(isBySensor)
            }
            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT -> {
                switchToPortraitDisplay(isBySensor)
            }
        }
    }

    override fun handleMessage(msg: Message): Boolean {
        val orientation = msg.arg1
        val isBySensor = msg.arg2 == 1
        // Only what == 1 applies an orientation, but every message is reported as handled.
        if (msg.what == 1) {
            applyOrientation(orientation, isBySensor)
        }
        return true
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    private fun onPause() {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    private fun onResume() {
    }

    private fun switchToPortraitDisplay(isBySensor: Boolean) {
        // Does nothing unless landscape is active, so a portrait request outside landscape only
        // changes requestedOrientation.
        if (!landScapeContext.landScapeActive) {
            return
        }
        landScapeContext.adapter.setPaused(isBySensor)
        // Calls onDetach on holders whose stored flag is true, then empties the map so the next
        // landscape entry rebuilds it.
        val valueIterator = landScapeContext.adapter.viewHolderMap.entries.iterator()
        while (valueIterator.hasNext()) {
            val value = valueIterator.next().value
            if (value.first) {
                value.second.onDetach()
            }
            valueIterator.remove()
        }
        // Removes the root layout from content, then puts the target view back at its saved
        // parent, index and layout params.
        landScapeContext.contentGroup?.removeView(landScapeContext.landScapeLayout)
        landScapeContext.targetView?.let {
            if (it.parent != null) {
                (it.parent as? ViewGroup)?.removeView(it)
            }
        }
        landScapeContext.viewPlaceholder.let {
            it.parent.addView(landScapeContext.targetView, it.index, it.layoutParams)
        }
        // This overrides the portrait value applyOrientation just set with the orientation
        // captured when the context was created.
        landScapeContext.activity.requestedOrientation = landScapeContext.originalOrientation
        landScapeContext.activity.window.decorView.systemUiVisibility = landScapeContext.originalSystemUiVisibility

        if (landScapeContext.originalFullscreen) {
            landScapeContext.activity.window.addFlags(FLAG_FULLSCREEN)
        } else {
            landScapeContext.activity.window.clearFlags(FLAG_FULLSCREEN)
        }

        // The saved callback is restored only if the current wrapper still delegates to it; the
        // wrapper reference is cleared either way.
        landScapeContext.originalCallback?.let {
            if (landScapeContext.callbackWrapper != null && landScapeContext.callbackWrapper?.delegate === it) {
                landScapeContext.activity.window.callback = it
            }
        }
        landScapeContext.callbackWrapper = null
        // Adds the active span to the total; for example, startTime 1000 ms and an exit at 4000 ms
        // adds 3000.
        landScapeContext.pausedDuration += System.currentTimeMillis() - landScapeContext.startTime
        landScapeContext.landScapeActive = false
    }

    private fun switchToLandscapeDisplay(isBySensor: Boolean) {
        // Repeated landscape requests while already active are ignored.
        if (landScapeContext.landScapeActive) {
            return
        }
        // The flag and clock are set first so the context's onPause and onResume measure from this
        // moment.
        landScapeContext.landScapeActive = true
        landScapeContext.startTime = System.currentTimeMillis()
        val time = SystemClock.uptimeMillis()
        // Dispatches a synthetic ACTION_CANCEL so any gesture in progress on the activity ends
        // before its views move.
        val touchEvent = MotionEvent.obtain(
            time, time,
            MotionEvent.ACTION_CANCEL, 0.0f, 0.0f, 0
        )
        landScapeContext.activity.dispatchTouchEvent(touchEvent)
        touchEvent.recycle()
        landScapeContext.adapter.setPlaying(isBySensor)
        // Re-snapshots the current state so the portrait switch restores to this rather than to
        // the construction-time values.
        landScapeContext.originalSystemUiVisibility = landScapeContext.activity.window.decorView.systemUiVisibility
        landScapeContext.originalFullscreen = (landScapeContext.activity.window?.attributes?.flags ?: 0) and FLAG_FULLSCREEN == FLAG_FULLSCREEN
        //set landscape display for full screen
        landScapeContext.activity?.let {
            val window = it.window
            val decorView = window?.decorView ?: return@let
            val flags =
                View.SYSTEM_UI_FLAG_VISIBLE or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or
                        View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                        View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN

            if ((window.attributes?.flags ?: 0) and FLAG_FULLSCREEN == FLAG_FULLSCREEN) {
                window.clearFlags(FLAG_FULLSCREEN)
            }

            if (decorView.systemUiVisibility != flags) {
                decorView.systemUiVisibility = flags
            }
        }

        landScapeContext.contentGroup = landScapeContext.activity.findViewById(android.R.id.content)
        landScapeContext.contentGroup?.let {
            // A fresh root layout is built on each entry, using the context's registry as its
            // lifecycle.
            landScapeContext.landScapeLayout = LandScapeRootLayout(landScapeContext.activity, landScapeContext, landScapeContext.lifecycleRegistry).apply {
                setBackgroundColor(Color.BLACK)
            }
            val topView = it.getChildAt(it.childCount - 1)
            // The layout was just created, so it is never the top child and has no parent.
            // Whenever the content group exists, it is added to fill it (-1 means MATCH_PARENT).
            if (topView !== landScapeContext.landScapeLayout && landScapeContext.landScapeLayout != null) {
                if (landScapeContext.landScapeLayout!!.parent != null) {
                    (landScapeContext.landScapeLayout!!.parent as? ViewGroup)?.removeView(landScapeContext.landScapeLayout)
                }
                it.addView(landScapeContext.landScapeLayout, ViewGroup.LayoutParams(-1, -1))
            }
        }
        landScapeContext.targetView?.let {
            if (it.parent != null) {
                (it.parent as? ViewGroup)?.removeView(it)
            }
        }
        // The target view is detached from its current parent and added to the root layout with
        // targetLayoutParams.
        landScapeContext.landScapeLayout?.addView(landScapeContext.targetView, landScapeContext.targetLayoutParams)

        // Falls back to the activity when the window has no callback. A new wrapper is made only
        // if none exists or it wraps a different callback, and the wrapped callback is saved for
        // restore.
        val rootCallback = landScapeContext.activity.window.callback ?: landScapeContext.activity
        if (landScapeContext.callbackWrapper == null || landScapeContext.callbackWrapper?.delegate != rootCallback) {
            landScapeContext.originalCallback = rootCallback
            landScapeContext.callbackWrapper = WindowCallbackWrapper(rootCallback!!, landScapeContext.landScapeLayout)
        }
        landScapeContext.callbackWrapper?.let { landScapeContext.activity.window.callback = it }
        landScapeContext.landScapeLayout?.let {
            landScapeContext.adapter.rootViewGroup = it
            val adapter = landScapeContext.adapter
            // keep the first child of the root and rebuild the rest from the adapter
            adapter.rootViewGroup.removeViews(1, adapter.rootViewGroup.childCount - 1)
            for (position in 0 until adapter.getCount()) {
                val viewType = adapter.getItemType(position)
                val holder = adapter.createViewHolder(adapter.rootViewGroup, viewType)
                // Only detached, enabled holders are added. A holder whose root view is already
                // attached throws, and a disabled one is recorded in the map but not added.
                if (holder.rootView.parent == null && holder.isEnabled) {
                    adapter.addViewHolder(holder)
                } else if (holder.rootView.parent != null) {
                    throw IllegalStateException("ViewHolder views must not be attached when created. Ensure that you are not passing 'true' to the attachToRoot parameter of LayoutInflater.inflate(..., boolean attachToRoot)")
                }
                // The map keeps one entry per holder class, so a later holder of the same class
                // replaces the earlier one. The stored flag is what the portrait switch checks
                // before calling onDetach.
                adapter.viewHolderMap[holder.javaClass] = Pair(holder.isEnabled, holder)
            }
        }
    }

}
