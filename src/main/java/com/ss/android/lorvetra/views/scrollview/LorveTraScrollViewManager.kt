/*
 * Creates a LorveTraScrollView with overlaid, fading scrollbars and lets the
 * "show-scroll-indicator" style switch those scrollbars on or off. The interpreter maps that name
 * to the manager's setter, parsing the value with a default of true. It forwards every other name
 * to the BorderedBgViewManager interpreter, which it caches in a field after the first lookup that
 * finds one.
 */
package com.ss.android.lorvetra.views.scrollview

import android.content.Context
import android.view.View
import android.view.ViewGroup.LayoutParams
import com.ss.android.lorvetra.annotations.view.LorveTraViewStyle
import com.ss.android.lorvetra.uimanager.BaseViewManager
import com.ss.android.lorvetra.uimanager.BorderedBgViewManager
import app.lorvetra.page.StyleApplier
import app.style.apply.ViewStyleRegistry

class LorveTraScrollViewManager : BorderedBgViewManager() {

    override fun createView(context: Context): View {
        val view = LorveTraScrollView(context)
        // The overlay style places the bar at the edge over the content, without adding padding,
        // and fading hides it while the view is not scrolling.
        view.scrollBarStyle = View.SCROLLBARS_OUTSIDE_OVERLAY
        view.isScrollbarFadingEnabled = true
        return view
    }

    @LorveTraViewStyle("show-scroll-indicator", defaultBoolean = true)
    fun setShowScrollIndicator(view: LorveTraScrollView, show: Boolean) {
        // One boolean drives both axes, so the indicator is hidden or shown whichever way the
        // content scrolls.
        view.isHorizontalScrollBarEnabled = show
        view.isVerticalScrollBarEnabled = show
    }

    override fun canHandleEvents(): Boolean {
        return false
    }

    override fun getViewName(): String {
        return "ScrollView"
    }

    override fun getParentType(): Int {
        // Returns LayoutParams.WRAP_CONTENT to the base class, like the vertical list manager.
        return LayoutParams.WRAP_CONTENT
    }
}

class `LorveTraScrollViewManager$$Interpreter` : StyleApplier() {

    @JvmField
    var fallbackInterpreter: StyleApplier? = null

    override fun applyStyle(
        vm: BaseViewManager,
        view: View,
        styleName: String,
        value: String?
    ) {
        // The cast fails with ClassCastException for any other manager type; after it, vm is
        // smart-cast to this manager.
        vm as LorveTraScrollViewManager
        when (styleName) {
            "show-scroll-indicator" -> vm.setShowScrollIndicator(view  as LorveTraScrollView, parseBoolean(value, true))
            else -> {
                if (fallbackInterpreter == null) {
                    fallbackInterpreter = ViewStyleRegistry.getInstance()
                        .findInterpreter(BorderedBgViewManager::class.java)
                }

                fallbackInterpreter?.applyStyle(vm, view, styleName, value)
            }
        }
    }

    override fun resetStyle(
        vm: BaseViewManager,
        view: View,
        styleName: String
    ) {
        vm as LorveTraScrollViewManager
        when (styleName) {
            "show-scroll-indicator" -> vm.setShowScrollIndicator(view as LorveTraScrollView, true)
            else -> {
                // A null result leaves the field empty, so the style is skipped and the lookup is
                // retried next time.
                if (fallbackInterpreter == null) {
                    fallbackInterpreter = ViewStyleRegistry.getInstance()
                        .findInterpreter(BorderedBgViewManager::class.java)
                }

                fallbackInterpreter?.resetStyle(vm, view, styleName)
            }
        }
    }
}
