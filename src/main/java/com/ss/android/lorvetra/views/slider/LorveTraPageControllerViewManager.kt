/*
 * Binds the "PageControl" view name to a DotIndicator and turns style strings into calls on it.
 * The manager holds the setters, each tagged with the style key it serves. The interpreter
 * receives a key and its raw string value, routes the three known keys to those setters with cast
 * arguments, and sends any other key to the interpreter registered for BorderedBgViewManager,
 * which it looks up once and caches.
 */
package com.ss.android.lorvetra.views.slider

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.View

import com.ss.android.lorvetra.annotations.view.LorveTraViewStyle
import com.ss.android.lorvetra.uimanager.BaseViewManager
import com.ss.android.lorvetra.uimanager.BorderedBgViewManager

import app.lorvetra.slider.DotIndicator
import app.style.apply.ViewStyleRegistry
import app.lorvetra.page.StyleApplier
import app.util2.StringLogUtils

open class LorveTraPageControllerViewManager : BorderedBgViewManager() {

    override fun createView(context: Context): View {
        return DotIndicator(context)
    }

    @LorveTraViewStyle("current-dot-color")
    fun setCurrentDotColor(view: DotIndicator, value: String?) {
        if (TextUtils.isEmpty(value)) {
            return
        }
        // Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB" and throws
        // IllegalArgumentException otherwise; a parse result of 0, as for "#00000000", is not
        // applied, so the current color stays.
        try {
            val color = Color.parseColor(value)
            if (color != 0) {
                view.setSelectedDotColor(color)
            }
        } catch (e: IllegalArgumentException) {
            StringLogUtils.logIllegalArgument("颜色解析错误：", value.toString(), e)
        }
    }

    @LorveTraViewStyle("dot-color")
    fun setDotColor(view: DotIndicator, value: String?) {
        if (TextUtils.isEmpty(value)) {
            return
        }
        try {
            val color = Color.parseColor(value)
            // Same rule as the selected-dot setter: a zero color is skipped, and an empty value
            // returns before parsing, so a reset with an empty string leaves the color unchanged.
            if (color != 0) {
                view.setUnSelectedDotColor(color)
            }
        } catch (e: IllegalArgumentException) {
            StringLogUtils.logIllegalArgument("颜色解析错误：", value.toString(), e)
        }
    }

    @LorveTraViewStyle("page-number")
    fun setPageCount(view: DotIndicator, value: Int) {
        view.setDots(value)
    }

    override fun getViewName(): String {
        return "PageControl"
    }
}

// Applies style values to the view; unknown styles go to the BorderedBgViewManager interpreter.
class `LorveTraPageControllerViewManager$$Interpreter` : StyleApplier() {

    @JvmField
    var fallback: StyleApplier? = null

    override fun applyStyle(
        vm: BaseViewManager,
        view: View,
        styleName: String,
        value: String?
    ) {
        // The cast throws ClassCastException if this interpreter is handed a different manager;
        // the view casts below do the same for a view that is not a DotIndicator.
        vm as LorveTraPageControllerViewManager
        when (styleName) {
            "current-dot-color" -> vm.setCurrentDotColor(view as DotIndicator, orDefault(value, ""))
            "dot-color" -> vm.setDotColor(view as DotIndicator, orDefault(value, ""))
            "page-number" -> vm.setPageCount(view as DotIndicator, parseInt(value, 0))
            else -> {
                // The parent interpreter is fetched on first need and kept in the field; if the
                // registry has none, the lookup repeats on each unknown key and the style is
                // dropped.
                if (fallback == null) {
                    fallback = ViewStyleRegistry.getInstance().findInterpreter(BorderedBgViewManager::class.java)
                }
                fallback?.applyStyle(vm, view, styleName, value)
            }
        }
    }

    override fun resetStyle(vm: BaseViewManager, view: View, styleName: String) {
        vm as LorveTraPageControllerViewManager
        when (styleName) {
            "current-dot-color" -> vm.setCurrentDotColor(view as DotIndicator, "")
            "dot-color" -> vm.setDotColor(view as DotIndicator, "")
            "page-number" -> vm.setPageCount(view as DotIndicator, 0)
            else -> {
                if (fallback == null) {
                    fallback = ViewStyleRegistry.getInstance().findInterpreter(BorderedBgViewManager::class.java)
                }
                fallback?.resetStyle(vm, view, styleName)
            }
        }
    }
}
