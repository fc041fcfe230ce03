/*
 * Configures a StarRatingView. The interpreter parses style strings into floats or image paths and
 * calls the annotated setters, which forward to the view. Each image setter reloads images right
 * after storing its path, so applying "empty-image" and "filled-image" starts two loads. Reset
 * calls each setter with an empty path or 0. Names it does not handle go to the interpreter
 * registered for BorderedBgViewManager, which is looked up once and cached.
 */
package com.ss.android.lorvetra.views.rate

import android.content.Context
import android.view.View
import com.ss.android.lorvetra.annotations.view.LorveTraViewStyle
import com.ss.android.lorvetra.uimanager.BaseViewManager
import com.ss.android.lorvetra.uimanager.BorderedBgViewManager
import app.lorvetra.page.StyleApplier
import app.style.apply.ViewStyleRegistry
import ui.rating.StarRatingView

class LorveTraRatingViewManager : BorderedBgViewManager() {
    override fun createView(context: Context): View {
        return StarRatingView(context)
    }

    /**
     * The reload follows the path update so the view picks up the new image; reset runs it as well
     * with an empty path.
     */
    @LorveTraViewStyle("empty-image")
    fun setEmptyImage(starRating: StarRatingView, path: String) {
        starRating.setEmptyImage(path)
        starRating.loadImages()
    }

    @LorveTraViewStyle("filled-image")
    fun setFullImage(starRating: StarRatingView, path: String) {
        starRating.setFullImage(path)
        starRating.loadImages()
    }

    /**
     * The max arrives as a float and is truncated to a star count, so 4.9 gives 4 stars, and a
     * reset value of 0 gives 0 stars.
     */
    @LorveTraViewStyle("max")
    fun setMax(starRating: StarRatingView, max: Float) {
        starRating.setNumStars(max.toInt())
    }

    /**
     * The value stays a float, so fractions such as 3.5 reach the view unchanged.
     */
    @LorveTraViewStyle("value")
    fun setValue(starRating: StarRatingView, value: Float) {
        starRating.setRating(value)
    }

    override fun getViewName(): String {
        return "Rate"
    }
}

class `LorveTraRatingViewManager$$Interpreter` : StyleApplier() {
    @JvmField
    var fallback: StyleApplier? = null
    override fun applyStyle(baseViewManager: BaseViewManager, view: View, styleName: String, styleValue: String?) {
        val viewManager = baseViewManager as LorveTraRatingViewManager
        when (styleName) {
            "filled-image" -> viewManager.setFullImage(view as StarRatingView, orDefault(styleValue, ""))
            "value" -> viewManager.setValue(view as StarRatingView, parseFloat(styleValue, 0f))
            "empty-image" -> viewManager.setEmptyImage(view as StarRatingView, orDefault(styleValue, ""))
            "max" -> viewManager.setMax(view as StarRatingView, parseFloat(styleValue, 0f))
            else -> {
                // If the registry has no interpreter for BorderedBgViewManager, the style is
                // ignored and the lookup is retried next time.
                if (fallback == null) {
                    fallback = ViewStyleRegistry.getInstance().findInterpreter(BorderedBgViewManager::class.java)
                }
                if (fallback != null) {
                    fallback!!.applyStyle(viewManager, view, styleName, styleValue)
                }
            }
        }
    }

    override fun resetStyle(baseViewManager: BaseViewManager, view: View, styleName: String) {
        val viewManager = baseViewManager as LorveTraRatingViewManager
        when (styleName) {
            "filled-image" -> viewManager.setFullImage(view as StarRatingView, "")
            "value" -> viewManager.setValue(view as StarRatingView, 0f)
            "empty-image" -> viewManager.setEmptyImage(view as StarRatingView, "")
            "max" -> viewManager.setMax(view as StarRatingView, 0f)
            else -> {
                if (fallback == null) {
                    fallback = ViewStyleRegistry.getInstance().findInterpreter(BorderedBgViewManager::class.java)
                }
                if (fallback != null) {
                    fallback!!.resetStyle(viewManager, view, styleName)
                }
            }
        }
    }
}
