/*
 * Creates a horizontal SkewRecyclerView and applies the one style it defines itself,
 * "show-scroll-indicator". The interpreter turns a style name and string value into a call on the
 * manager's setter. It hands every other name to the interpreter registered for
 * BorderedBgViewManager and keeps that fallback in a field once a lookup returns one.
 */
package com.ss.android.lorvetra.views.recyclerview

import android.content.Context
import android.view.View
import android.view.ViewGroup.LayoutParams
import android.widget.LinearLayout
import com.ss.android.lorvetra.annotations.view.LorveTraViewStyle
import com.ss.android.lorvetra.uimanager.BaseViewManager
import com.ss.android.lorvetra.uimanager.BorderedBgViewManager
import app.lorvetra.page.StyleApplier
import app.style.apply.ViewStyleRegistry
import recyclerview.snap.SkewRecyclerView

class LorveTraHoriRecyclerViewManager : BorderedBgViewManager() {

    override fun createView(context: Context): View {
        val view = SkewRecyclerView(context)
        // Orientation is set only here, at creation; no style in this file changes it afterwards.
        view.setOrientation(LinearLayout.HORIZONTAL)
        return view
    }

    @LorveTraViewStyle("show-scroll-indicator", defaultBoolean = true)
    fun setShowScrollIndicator(view: SkewRecyclerView, show: Boolean) {
        // Both flags take the same value, so one boolean covers the axis the list scrolls on.
        view.isHorizontalScrollBarEnabled = show
        view.isVerticalScrollBarEnabled = show
    }

    override fun canHandleEvents(): Boolean {
        return false
    }

    override fun getViewName(): String {
        return "HorizontalListView"
    }

    override fun getViewType(): Int {
        return LayoutParams.WRAP_CONTENT
    }
}

class `LorveTraHoriRecyclerViewManager$$Interpreter` : StyleApplier() {

    @JvmField
    var fallbackInterpreter: StyleApplier? = null

    override fun applyStyle(
        vm: BaseViewManager,
        view: View,
        styleName: String,
        value: String?
    ) {
        // The cast throws ClassCastException if another manager type arrives. After it, vm is
        // smart-cast, so the setter call below compiles.
        vm as LorveTraHoriRecyclerViewManager
        when (styleName) {
            "show-scroll-indicator" -> vm.setShowScrollIndicator(view  as SkewRecyclerView, parseBoolean(value, true))
            else -> {
                // The registry lookup runs only while the field is null. If it returns null, the
                // style is dropped silently by the safe call, and the next unmatched name tries
                // the lookup again.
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
        vm as LorveTraHoriRecyclerViewManager
        // Reset passes true, the same default declared by the annotation and given to parseBoolean
        // when applying.
        when (styleName) {
            "show-scroll-indicator" -> vm.setShowScrollIndicator(view  as SkewRecyclerView, true)
            else -> {
                if (fallbackInterpreter == null) {
                    fallbackInterpreter = ViewStyleRegistry.getInstance()
                        .findInterpreter(BorderedBgViewManager::class.java)
                }
                fallbackInterpreter?.resetStyle(vm, view, styleName)
            }
        }
    }
}
