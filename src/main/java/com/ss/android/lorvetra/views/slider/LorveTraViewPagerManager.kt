/*
 * Binds the "CollectionView" view name to a SliderLayout whose only own style is orientation. The
 * interpreter maps that key to the manager's setter and hands all other keys to the
 * BorderedBgViewManager interpreter, which it fetches once and keeps.
 */
package com.ss.android.lorvetra.views.slider

import android.content.Context
import android.text.TextUtils
import android.view.View

import com.ss.android.lorvetra.annotations.view.LorveTraViewStyle
import com.ss.android.lorvetra.uimanager.BaseViewManager
import com.ss.android.lorvetra.uimanager.BorderedBgViewManager

import app.style.apply.ViewStyleRegistry
import app.lorvetra.page.StyleApplier
import app.lorvetra.slider.SliderLayout

open class LorveTraViewPagerManager : BorderedBgViewManager() {

    override fun createView(context: Context): View {
        return SliderLayout(context)
    }

    @LorveTraViewStyle("orientation")
    fun setOrientation(view: SliderLayout, value: String?) {
        // Only the exact strings "horizontal" and "vertical" are mapped, to 0 and 1; any other
        // value, including null or empty, leaves the orientation as it was.
        if (TextUtils.equals(value, "horizontal")) {
            view.setOrientation(0)
        } else if (TextUtils.equals(value, "vertical")) {
            view.setOrientation(1)
        }
    }

    override fun getViewName(): String {
        return "CollectionView"
    }

}

// Applies style values to the view; unknown styles go to the BorderedBgViewManager interpreter.
class `LorveTraViewPagerManager$$Interpreter` : StyleApplier() {

    @JvmField
    var fallback: StyleApplier? = null

    override fun applyStyle(
        vm: BaseViewManager,
        view: View,
        styleName: String,
        value: String?
    ) {
        vm as LorveTraViewPagerManager
        when (styleName) {
            "orientation" -> vm.setOrientation(view as SliderLayout, orDefault(value, ""))
            else -> {
                // The lazy lookup caches the parent interpreter; a null result means unknown keys
                // are silently dropped and looked up again next time.
                if (fallback == null) {
                    fallback = ViewStyleRegistry.getInstance().findInterpreter(BorderedBgViewManager::class.java)
                }
                fallback?.applyStyle(vm, view, styleName, value)
            }
        }
    }

    override fun resetStyle(vm: BaseViewManager, view: View, styleName: String) {
        vm as LorveTraViewPagerManager
        // Resetting passes an empty string, which matches neither keyword, so the layout keeps its
        // current orientation.
        when (styleName) {
            "orientation" -> vm.setOrientation(view as SliderLayout, "")
            else -> {
                if (fallback == null) {
                    fallback = ViewStyleRegistry.getInstance().findInterpreter(BorderedBgViewManager::class.java)
                }
                fallback?.resetStyle(vm, view, styleName)
            }
        }
    }
}
