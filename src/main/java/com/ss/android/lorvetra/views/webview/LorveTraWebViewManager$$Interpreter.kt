/*
 * Maps four web view styles onto the manager and sends all others to the BorderedBgViewManager
 * interpreter. "url" and "jscript" only store values on the manager, and loading happens later
 * when the view is recycled. "reload-cell" and "opt-sliding-conflict" are set directly on the
 * SkewWebView. The fallback interpreter is cached in a field after its first lookup.
 */
package com.ss.android.lorvetra.views.webview

import android.view.View

import com.ss.android.lorvetra.uimanager.BaseViewManager
import com.ss.android.lorvetra.uimanager.BorderedBgViewManager

import app.style.apply.ViewStyleRegistry
import app.lorvetra.page.StyleApplier
import app.webview.SkewWebView

/**
 * Applies the styles of [LorveTraWebViewManager]; all other styles go to the
 * interpreter of [BorderedBgViewManager].
 */
class `LorveTraWebViewManager$$Interpreter` : StyleApplier() {

    @JvmField
    var fallbackInterpreter: StyleApplier? = null

    override fun applyStyle(
        viewManager: BaseViewManager,
        view: View,
        name: String,
        value: String?
    ) {
        // Only a LorveTraWebViewManager is accepted; the cast throws for any other manager.
        val interpreter = viewManager as LorveTraWebViewManager
        // Defaults when the value is missing: url becomes "about:blank", jscript becomes an empty
        // string, reload-cell becomes false, and opt-sliding-conflict becomes true. These match
        // the defaults used by resetStyle.
        when (name) {
            "url" -> interpreter.setUrl(
                view as SkewWebView,
                orDefault(value, "about:blank")
            )
            "jscript" -> interpreter.setJscript(
                view as SkewWebView,
                orDefault(value, "")
            )
            "reload-cell" -> interpreter.setIsReloadCell(
                view as SkewWebView,
                parseBoolean(value, false)
            )
            "opt-sliding-conflict" -> interpreter.setOptSlidingConflict(
                view as SkewWebView,
                parseBoolean(value, true)
            )
            else -> {
                // The lookup runs lazily and is repeated while the registry keeps returning null,
                // and the style is dropped in that case.
                if (fallbackInterpreter == null) {
                    fallbackInterpreter = ViewStyleRegistry.getInstance()
                        .findInterpreter(BorderedBgViewManager::class.java)
                }
                fallbackInterpreter?.applyStyle(interpreter, view, name, value)
            }
        }
    }

    override fun resetStyle(viewManager: BaseViewManager, view: View, name: String) {
        val interpreter = viewManager as LorveTraWebViewManager
        // The reset values are the same as the missing-value defaults in applyStyle, so a reset
        // and an absent value leave the view in the same state.
        when (name) {
            "url" -> interpreter.setUrl(view as SkewWebView, "about:blank")
            "jscript" -> interpreter.setJscript(view as SkewWebView, "")
            "reload-cell" -> interpreter.setIsReloadCell(view as SkewWebView, false)
            "opt-sliding-conflict" -> interpreter.setOptSlidingConflict(view as SkewWebView, true)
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
