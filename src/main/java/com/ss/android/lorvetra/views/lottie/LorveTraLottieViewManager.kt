/*
 * Defines the "LottieView" element: it creates a LottieView and, once the view exists, gives it an
 * inner NoRecycleBitmapLottieAnimationView with default assets folder and scaling. The setters
 * tagged with LorveTraViewStyle are the targets the style interpreter calls by name. applyContent
 * is a second way in: it reads a JSON props string and calls the same setters, and it may derive
 * an aspect-ratio attribute from the content's width and height. The manager also reports two
 * extra event names.
 */
package com.ss.android.lorvetra.views.lottie

import android.content.Context
import android.view.View
import android.widget.ImageView
import app.lorvetra.lottie.LottieView
import com.ss.android.lorvetra.annotations.view.LorveTraViewStyle
import com.ss.android.lorvetra.uimanager.BaseContentViewManager
import com.ss.android.lorvetra.views.lottie.core.NoRecycleBitmapLottieAnimationView
import org.json.JSONObject

class LorveTraLottieViewManager : BaseContentViewManager() {

    /**
     * One set is built when the class loads, and every instance returns it from getExtraEvents.
     */
    companion object {
        @JvmField
        var eventNames2: MutableSet<String>? = null

        init {
            eventNames2 = HashSet()
            eventNames2?.add("onstart")
            eventNames2?.add("onstop")
        }
    }

    override fun getExtraEvents(): Set<String>? {
        return eventNames2
    }

    override fun getViewName(): String {
        return "LottieView"
    }

    override fun createView(context: Context): View {
        return LottieView(context)
    }

    override fun onViewCreated(view: View) {
        val lottieView = view as LottieView
        // The base setup runs before the inner animation view is attached.
        super.onViewCreated(lottieView)
        val lottieAnimationView = NoRecycleBitmapLottieAnimationView(lottieView.context)
        // Defaults for the inner view: images are read from "/images" and the animation is scaled
        // with center crop.
        lottieAnimationView.setImageAssetsFolder("/images")
        lottieAnimationView.scaleType = ImageView.ScaleType.CENTER_CROP
        lottieView.setLottieAnimationView(lottieAnimationView)
    }

    override fun applyContent(view: View?, jsonProps: String?) {
        val lottieView = view as LottieView
        try {
            // A null or malformed string throws here, and the catch swallows it, so no setter
            // runs. An exception thrown later stops processing at that point, and the setters
            // already called keep their effect.
            val jsonObject = JSONObject(jsonProps)
            // optString returns the empty string when "url" is absent.
            setUrl(lottieView, jsonObject.optString("url"))
            setLoop(lottieView, jsonObject.optInt("loop", 0))
            // autoplay is read as an int that defaults to 1, so playback starts automatically
            // unless the key holds another number; "autoplay": 0 gives false.
            setAutoPlay(lottieView, jsonObject.optInt("autoplay", 1) == 1)
            setKeepLastFrame(lottieView, jsonObject.optBoolean("keep_last_frame", false))
            setLoopStartFrame(lottieView, jsonObject.optInt("loop_start_frame", 0))
            setLoopEndFrame(lottieView, jsonObject.optInt("loop_end_frame", 0))
            // optInt returns 0 for a missing key, which fails the check below and skips the ratio.
            val height = jsonObject.optInt("height")
            val width = jsonObject.optInt("width")
            if (height > 0 && width > 0) {
                val extraAttributes = extraAttributes as MutableMap<String, String?>
                // A ratio is only added when none is present and width and height are not both
                // given as attributes already; explicit sizing wins.
                if (!extraAttributes.containsKey("aspect-ratio") && (!extraAttributes.containsKey("width") || !extraAttributes.containsKey("height"))) {
                    // Written as a float string, for example width 300 and height 200 give "1.5".
                    extraAttributes["aspect-ratio"] = "${width * 1.0f / height}"
                }
            }
        } catch (ignored: Exception) {
        }
    }

    /**
     * Each tagged style name matches a branch in the interpreter's table.
     */
    @LorveTraViewStyle("auto-play")
    fun setAutoPlay(lottieView: LottieView, autoPlay: Boolean) {
        lottieView.setAutoPlay(autoPlay)
    }

    @LorveTraViewStyle("image-assets-folder")
    fun setImageAssetsFolder(lottieView: LottieView, imageAssetsFolder: String?) {
        lottieView.setImageAssetsFolder(imageAssetsFolder)
    }

    @LorveTraViewStyle("keep-last-frame")
    fun setKeepLastFrame(lottieView: LottieView, keepLastFrame: Boolean) {
        lottieView.setKeepLastFrame(keepLastFrame)
    }

    @LorveTraViewStyle("loop")
    fun setLoop(lottieView: LottieView, loop: Int) {
        lottieView.setLoop(loop)
    }

    @LorveTraViewStyle("loop-end-frame")
    fun setLoopEndFrame(lottieView: LottieView, loopEndFrame: Int) {
        // The style's loop end frame becomes the view's end frame.
        lottieView.setEndFrame(loopEndFrame)
    }

    @LorveTraViewStyle("loop-start-frame")
    fun setLoopStartFrame(lottieView: LottieView, loopStartFrame: Int) {
        // The style's loop start frame becomes the view's start frame.
        lottieView.setStartFrame(loopStartFrame)
    }

    @LorveTraViewStyle("progress")
    fun setProgress(lottieView: LottieView, progress: Float) {
        lottieView.setProgress(progress)
    }

    @LorveTraViewStyle("resize-mode")
    fun setResizeMode(lottieView: LottieView, resizeMode: String?) {
        lottieView.setResizeMode(resizeMode)
    }

    @LorveTraViewStyle("speed")
    fun setSpeed(lottieView: LottieView, speed: Float) {
        lottieView.setSpeed(speed)
    }

    @LorveTraViewStyle("url")
    fun setUrl(lottieView: LottieView, url: String?) {
        // The url is handed to the view's URL loader.
        lottieView.setLottieAnimationUrl(url)
    }
}
