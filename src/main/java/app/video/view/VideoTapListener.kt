/*
 * Reports taps on a video view to the Lynx page as "videotap" events. handleTouch moves the touch
 * point from the view's own coordinates into those of the root view found for it, then sends a
 * touch event. onClick instead dispatches a custom event tagged with the UI's sign. Both check
 * enabledEvents, but a null set blocks the touch path while letting clicks through.
 */
package app.video.view

import android.view.MotionEvent
import android.view.View
import app.detail.util.LorveTraUtils
import app.video.VideoElement
import com.lynx.tasm.behavior.ui.LynxBaseUI
import com.ss.android.lorvetra.api.log.LoggerHelper
import java.text.DecimalFormat

class VideoTapListener(
    val lynxUI: LynxBaseUI,
    val videoView: VideoView2
) : VideoElement, View.OnClickListener {
    /**
     * Event names the page listens for; only "videotap" is looked up here.
     */
    var enabledEvents: Set<String>? = null

    private val df = DecimalFormat("0.0000")

    private val mItemContents = emptyMap<String, String>().toMutableMap()

    fun handleTouch(view: View?, event: MotionEvent?): Boolean {
        if (view != null && event != null && enabledEvents?.contains("videotap") == true) {
            val rootView = LorveTraUtils.findRootView(view) ?: return false
            val rootLocation = intArrayOf(0, 0)
            rootView.getLocationInWindow(rootLocation)
            val elementLocation = intArrayOf(0, 0)
            view.getLocationInWindow(elementLocation)
            // Window offset of the view from the root. For example, a view at x 120 and a root at
            // x 20 give 100, so a touch at local x 5 becomes 105.
            val offsetX: Float = (elementLocation[0] - rootLocation[0]).toFloat()
            val x: Float = event.x + offsetX
            val offsetY: Float = (elementLocation[1] - rootLocation[1]).toFloat()
            val y: Float = event.y + offsetY
            lynxUI.lynxContext.also {
                it.eventEmitter.sendTouchEvent(d.k.g.y.i(lynxUI.sign, "videotap", x, y))
                LoggerHelper.getLogger().d("VideoStatusListenerImpl", "x:$x y:$y")
            }
            return true
        }
        return false
    }

    override fun onClick(view: View?) {
        if (enabledEvents == null || enabledEvents?.contains("videotap") == true) {
            val eventEmitter = lynxUI.lynxContext.eventEmitter
            val customEvent = MapPayload(
                this,
                null,
                "videotap",
                lynxUI.sign,
                "videotap"
            )
            // dispatch the tap as a custom event
            eventEmitter.a?.w(customEvent)
            eventEmitter.a(d.k.g.c.b.kLynxEventTypeCustomEvent, customEvent)
        }
    }
}
