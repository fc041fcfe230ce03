/*
 * Dispatches icon style attributes to LorveTraIconViewManager setters, casting the view to
 * IconTextView for the four icon keys. Any other key goes to the interpreter registered for
 * BorderedBgViewManager, so border and background attributes are handled there. resetStyle mirrors
 * applyStyle with fixed values: "" for color, code and type, and "14" for size.
 */
package com.ss.android.lorvetra.views.icon

import android.view.View

import com.ss.android.lorvetra.uimanager.BaseViewManager
import com.ss.android.lorvetra.uimanager.BorderedBgViewManager

import app.lorvetra.page.StyleApplier
import app.style.apply.ViewStyleRegistry
import app.lorvetra.icon.IconTextView

/**
 * LorveTraIconView的解释器实现
 */
class `LorveTraIconViewManager$$Interpreter` : StyleApplier() {

    /**
     * Filled with the BorderedBgViewManager interpreter on the first unrecognised attribute, then
     * reused by both applyStyle and resetStyle.
     */
    @JvmField
    var mDelegate: StyleApplier? = null
    override fun applyStyle(manager: BaseViewManager,
                            v: View,
                            attr: String, value: String?) {
        // An unchecked cast: passing any manager that is not a LorveTraIconViewManager throws
        // ClassCastException before any key is examined.
        val viewManager = manager as LorveTraIconViewManager
        // Each key must match the literal in the manager's @LorveTraViewStyle. "size" falls back to
        // "14", the same as that annotation's defaultString.
        when (attr) {
            "color" -> {
                viewManager.setIconColor(v as IconTextView, orDefault(value, ""))
            }
            "size" -> {
                viewManager.setIconSize(v as IconTextView, orDefault(value, "14"))
            }
            "code" -> {
                viewManager.setIconCode(v as IconTextView, orDefault(value, ""))
            }
            "type" -> {
                viewManager.setIconType(v as IconTextView, orDefault(value, ""))
            }
            else -> {
                if (mDelegate == null) {
                    mDelegate = ViewStyleRegistry.getInstance().findInterpreter(BorderedBgViewManager::class.java)
                }
                // Forwards the manager that was already cast; a null lookup result leaves the
                // attribute unapplied.
                mDelegate?.applyStyle(viewManager, v, attr, value)
            }
        }
    }

    override fun resetStyle(manager: BaseViewManager,
                            v: View, attr: String) {
        val viewManager = manager as LorveTraIconViewManager
        when (attr) {
            "color" -> {
                viewManager.setIconColor(v as IconTextView, "")
            }
            "size" -> {
                viewManager.setIconSize(v as IconTextView, "14")
            }
            "code" -> {
                viewManager.setIconCode(v as IconTextView, "")
            }
            "type" -> {
                viewManager.setIconType(v as IconTextView, "")
            }
            else -> {
                // Same lazy lookup as in applyStyle; whichever method runs first fills mDelegate
                // for both.
                if (mDelegate == null) {
                    mDelegate = ViewStyleRegistry.getInstance().findInterpreter(BorderedBgViewManager::class.java)
                }
                mDelegate?.resetStyle(viewManager, v, attr)
            }
        }
    }
}
