/*
 * Adds no styles of its own. Every apply and reset is forwarded unchanged to the interpreter
 * registered for BaseContentViewManager.
 */
package com.ss.android.lorvetra.views.video

import android.view.View

import com.ss.android.lorvetra.uimanager.BaseContentViewManager
import com.ss.android.lorvetra.uimanager.BaseViewManager

import app.style.apply.ViewStyleRegistry
import app.lorvetra.page.StyleApplier

/**
 * Passes every style of [LorveTraVideoViewManager] to the interpreter of
 * [BaseContentViewManager].
 */
class `LorveTraVideoViewManager$$Interpreter` : StyleApplier() {

    @JvmField
    var fallbackInterpreter: StyleApplier? = null

    override fun applyStyle(
        viewManager: BaseViewManager,
        view: View,
        name: String,
        value: String?
    ) {
        val interpreter = viewManager as LorveTraVideoViewManager
        // The fallback is resolved on the first call and cached. A null result from the registry
        // causes a retry next time and drops the current style.
        if (fallbackInterpreter == null) {
            fallbackInterpreter = ViewStyleRegistry.getInstance()
                .findInterpreter(BaseContentViewManager::class.java)
        }
        fallbackInterpreter?.applyStyle(interpreter, view, name, value)
    }

    override fun resetStyle(viewManager: BaseViewManager, view: View, name: String) {
        val interpreter = viewManager as LorveTraVideoViewManager
        if (fallbackInterpreter == null) {
            fallbackInterpreter = ViewStyleRegistry.getInstance()
                .findInterpreter(BaseContentViewManager::class.java)
        }
        fallbackInterpreter?.resetStyle(interpreter, view, name)
    }
}
