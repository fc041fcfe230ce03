/*
 * Binds style values to a LorveTra2DPanoramaView that this manager creates. The interpreter turns
 * each raw string into the type its setter takes (string, int or boolean, with fixed defaults) and
 * calls the matching annotated method. On reset it calls the same setter with an empty string, 0
 * or false. The setters only hand values to the view, while the image load is started in
 * onViewRecycled. Style names it does not know go to the interpreter registered for
 * BaseViewManager.
 */
package com.ss.android.lorvetra.views.panorama

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import com.ss.android.lorvetra.annotations.view.LorveTraViewStyle
import com.ss.android.lorvetra.uimanager.BaseViewManager
import app.detail.util.LorveTraUtils
import app.lorvetra.page.StyleApplier
import app.style.apply.ViewStyleRegistry

/**
 * @Description 二维全景视图
 */
class LorveTra2DPanoramaViewManager : BaseViewManager() {
    override fun createView(context: Context): View? {
        return LorveTra2DPanoramaView(context)
    }

    /**
     * The load is started on every recycle; setImageUrl only passes the url to the view.
     */
    override fun onViewRecycled(view: View) {
        val panoramaView: LorveTra2DPanoramaView = view as LorveTra2DPanoramaView
        panoramaView.loadImage()
    }

    override fun onViewCreated(view: View) {
        val panoramaView: LorveTra2DPanoramaView = view as LorveTra2DPanoramaView
    }

    @LorveTraViewStyle("background-color")
    fun setBackgroundColor(view: LorveTra2DPanoramaView, bgColorString: String) {
        // Empty input, which is also what resetStyle passes, removes the background drawable
        // entirely instead of setting a transparent color.
        if (TextUtils.isEmpty(bgColorString)) {
            view.setBackgroundDrawable(null)
            return
        }
        // Color.parseColor accepts forms such as "#RRGGBB", "#AARRGGBB" or a named color like
        // "red". Anything else throws IllegalArgumentException, which clears the background and is
        // reported together with the bad string instead of propagating.
        try {
            val color: Int = Color.parseColor(bgColorString)
            view.setBackgroundColor(color)
        } catch (e: IllegalArgumentException) {
            view.setBackgroundDrawable(null)
            LorveTraUtils.reportThrowableWithMessage(e, "颜色解析错误：" + bgColorString)
        }
    }

    @LorveTraViewStyle("image-url")
    fun setImageUrl(view: LorveTra2DPanoramaView, url: String) {
        view.setImageUrl(url)
    }

    @LorveTraViewStyle("inner-height")
    fun setInnerHeight(view: LorveTra2DPanoramaView, height: Int) {
        view.setInnerHeight(height)
    }

    @LorveTraViewStyle("inner-width")
    fun setInnerWidth(view: LorveTra2DPanoramaView, width: Int) {
        view.setInnerWidth(width)
    }

    /**
     * The scrollable flag is passed on as whether the view consumes touch events, so false leaves
     * touches to the view's parents.
     */
    @LorveTraViewStyle("scrollable")
    fun setIsScrollable(view: LorveTra2DPanoramaView, isScrollable: Boolean) {
        view.setIsConsumeTouchEvent(isScrollable)
    }

    override fun getViewName(): String? {
        return "Panorama2D"
    }
}

class `LorveTra2DPanoramaViewManager$$Interpreter` : StyleApplier() {
    @JvmField
    var fallback: StyleApplier? = null
    override fun applyStyle(baseViewManager: BaseViewManager, view: View, styleName: String, styleValue: String?) {
        val lorvetraViewManager = baseViewManager as LorveTra2DPanoramaViewManager
        when (styleName) {
            "scrollable" -> lorvetraViewManager.setIsScrollable(view as LorveTra2DPanoramaView, parseBoolean(styleValue, false))
            "image-url" -> lorvetraViewManager.setImageUrl(view as LorveTra2DPanoramaView, orDefault(styleValue, ""))
            "background-color" -> lorvetraViewManager.setBackgroundColor(view as LorveTra2DPanoramaView, orDefault(styleValue, ""))
            "inner-width" -> lorvetraViewManager.setInnerWidth(view as LorveTra2DPanoramaView, parseInt(styleValue, 0))
            "inner-height" -> lorvetraViewManager.setInnerHeight(view as LorveTra2DPanoramaView, parseInt(styleValue, 0))
            else -> {
                // The BaseViewManager interpreter is fetched lazily and cached. While the registry
                // returns null, unknown styles are dropped and the lookup repeats on each call.
                if (fallback == null) {
                    fallback = ViewStyleRegistry.getInstance().findInterpreter(BaseViewManager::class.java)
                }
                if (fallback != null) {
                    fallback!!.applyStyle(lorvetraViewManager, view, styleName, styleValue)
                }
            }
        }
    }

    override fun resetStyle(baseViewManager: BaseViewManager, view: View, styleName: String) {
        val lorvetraViewManager = baseViewManager as LorveTra2DPanoramaViewManager
        when (styleName) {
            "scrollable" -> lorvetraViewManager.setIsScrollable(view as LorveTra2DPanoramaView, false)
            "image-url" -> lorvetraViewManager.setImageUrl(view as LorveTra2DPanoramaView, "")
            "background-color" -> lorvetraViewManager.setBackgroundColor(view as LorveTra2DPanoramaView, "")
            "inner-width" -> lorvetraViewManager.setInnerWidth(view as LorveTra2DPanoramaView, 0)
            "inner-height" -> lorvetraViewManager.setInnerHeight(view as LorveTra2DPanoramaView, 0)
            else -> {
                if (fallback == null) {
                    fallback = ViewStyleRegistry.getInstance().findInterpreter(BaseViewManager::class.java)
                }
                if (fallback != null) {
                    fallback!!.resetStyle(lorvetraViewManager, view, styleName)
                }
            }
        }
    }
}
