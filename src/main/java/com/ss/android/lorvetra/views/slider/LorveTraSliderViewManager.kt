/*
 * Binds the "ViewPager" view name to an ImageSlider and feeds it image URLs and dot colors from
 * style values. The interpreter turns the "images" string into a JSONArray before calling the
 * manager, passes color strings straight through, and forwards other keys to the
 * BorderedBgViewManager interpreter, cached after its first lookup. A null array clears the
 * slider's URLs, so a reset and malformed JSON both end there.
 */
package com.ss.android.lorvetra.views.slider

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.View

import com.ss.android.lorvetra.annotations.view.LorveTraViewStyle
import com.ss.android.lorvetra.uimanager.BaseViewManager
import com.ss.android.lorvetra.uimanager.BorderedBgViewManager

import app.lorvetra.slider.ImageSlider
import app.style.apply.ViewStyleRegistry
import app.lorvetra.page.StyleApplier
import app.util2.StringLogUtils
import app.detail.util.LorveTraUtils

import org.json.JSONArray
import org.json.JSONException

open class LorveTraSliderViewManager : BorderedBgViewManager() {

    override fun createView(context: Context): View {
        return ImageSlider(context)
    }

    @LorveTraViewStyle("images")
    fun setImages(view: ImageSlider, value: JSONArray?) {
        if (null == value) {
            view.setImageUrls(null)
            return
        }
        // Each element becomes a string via optString in index order, so ["a.png","b.png"] yields
        // a list of two URLs; an empty array yields an empty list rather than null.
        val images = ArrayList<String>()
        for (i in 0 until value.length()) {
            images.add(value.optString(i))
        }
        view.setImageUrls(images)
    }

    @LorveTraViewStyle("current-dot-color")
    fun setSelectedDotColor(view: ImageSlider, value: String?) {
        // Unlike the page controller, an empty value is not ignored: it sets the selected dot
        // color to 0, which is what a reset of this key does.
        if (TextUtils.isEmpty(value)) {
            view.setCurrentDotColor(0)
            return
        }
        // An unparseable color is only logged, leaving the previous color in place.
        try {
            val color = Color.parseColor(value)
            view.setCurrentDotColor(color)
        } catch (e: IllegalArgumentException) {
            StringLogUtils.logIllegalArgument("颜色解析错误：", value.toString(), e)
        }
    }

    @LorveTraViewStyle("dot-color")
    fun setUnselectedDotColor(view: ImageSlider, value: String?) {
        // Empty input sets the unselected dot color to 0, matching the reset path.
        if (TextUtils.isEmpty(value)) {
            view.setDotColor(0)
            return
        }
        try {
            val color = Color.parseColor(value)
            view.setDotColor(color)
        } catch (e: IllegalArgumentException) {
            StringLogUtils.logIllegalArgument("颜色解析错误：", value.toString(), e)
        }
    }

    override fun getViewName(): String {
        return "ViewPager"
    }
}

// Applies style values to the view; unknown styles go to the BorderedBgViewManager interpreter.
class `LorveTraSliderViewManager$$Interpreter` : StyleApplier() {

    @JvmField
    var fallback: StyleApplier? = null

    override fun applyStyle(
        vm: BaseViewManager,
        view: View,
        styleName: String,
        value: String?
    ) {
        vm as LorveTraSliderViewManager
        when (styleName) {
            "images" -> {
                // The cast runs before parsing, so a wrong view type fails even when the value is
                // null.
                val slider = view as ImageSlider
                var array: JSONArray? = null
                if (value != null) {
                    try {
                        // A value such as "not json" throws here; the error is reported and array
                        // stays null, so setImages then clears the images instead of keeping the
                        // old list.
                        array = JSONArray(value)
                    } catch (e: JSONException) {
                        LorveTraUtils.reportThrowable(e)
                    }
                }
                vm.setImages(slider, array)
            }
            "current-dot-color" -> vm.setSelectedDotColor(view as ImageSlider, orDefault(value, ""))
            "dot-color" -> vm.setUnselectedDotColor(view as ImageSlider, orDefault(value, ""))
            else -> {
                if (fallback == null) {
                    fallback = ViewStyleRegistry.getInstance().findInterpreter(BorderedBgViewManager::class.java)
                }
                fallback?.applyStyle(vm, view, styleName, value)
            }
        }
    }

    override fun resetStyle(vm: BaseViewManager, view: View, styleName: String) {
        vm as LorveTraSliderViewManager
        when (styleName) {
            "images" -> vm.setImages(view as ImageSlider, null)
            "current-dot-color" -> vm.setSelectedDotColor(view as ImageSlider, "")
            "dot-color" -> vm.setUnselectedDotColor(view as ImageSlider, "")
            else -> {
                if (fallback == null) {
                    fallback = ViewStyleRegistry.getInstance().findInterpreter(BorderedBgViewManager::class.java)
                }
                fallback?.resetStyle(vm, view, styleName)
            }
        }
    }
}
