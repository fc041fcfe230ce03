/*
 * Handles the "clip-views" style for the container manager. That style turns the SkewLayout's
 * child clipping on or off, and every other name goes to the BorderedBgViewManager interpreter.
 * The fallback is fetched lazily from ViewStyleRegistry and cached in a field used by both
 * applyStyle and resetStyle.
 */
package com.ss.android.lorvetra.views.view

import android.view.View

import com.ss.android.lorvetra.uimanager.BaseViewManager
import com.ss.android.lorvetra.uimanager.BorderedBgViewManager

import app.style.apply.ViewStyleRegistry
import app.lorvetra.page.StyleApplier
import ui.skew.SkewLayout

/**
 * Applies the styles of [LorveTraViewManager]; all other styles go to the
 * interpreter of [BorderedBgViewManager].
 */
class `LorveTraViewManager$$Interpreter` : StyleApplier() {

    @JvmField
    var fallbackInterpreter: StyleApplier? = null

    override fun applyStyle(
        viewManager: BaseViewManager,
        view: View,
        name: String,
        value: String?
    ) {
        val interpreter = viewManager as LorveTraViewManager
        // The value is read as an int, with 0 as the default. overClipViews then turns clipping on
        // only for a positive number: "1" clips, while "0" or "-2" do not.
        when (name) {
            "clip-views" -> interpreter.overClipViews(
                view as SkewLayout,
                parseInt(value, 0)
            )
            else -> {
                // Looked up once and then reused. If nothing is registered, the lookup repeats on
                // later calls and the style has no effect.
                if (fallbackInterpreter == null) {
                    fallbackInterpreter = ViewStyleRegistry.getInstance()
                        .findInterpreter(BorderedBgViewManager::class.java)
                }
                fallbackInterpreter
                    ?.applyStyle(interpreter, view, name, value)
            }
        }
    }

    override fun resetStyle(viewManager: BaseViewManager, view: View, name: String) {
        val interpreter = viewManager as LorveTraViewManager
        // Resetting "clip-views" passes 0, which turns clipping off.
        when (name) {
            "clip-views" -> interpreter.overClipViews(view as SkewLayout, 0)
            else -> {
                if (fallbackInterpreter == null) {
                    fallbackInterpreter = ViewStyleRegistry.getInstance()
                        .findInterpreter(BorderedBgViewManager::class.java)
                }
                fallbackInterpreter?.resetStyle(interpreter, view, name)
            }
        }
    }
}
