/*
 * Adds no styles of its own. Every apply and reset is passed unchanged to the interpreter
 * registered for BaseViewManager. The casts only check that the manager is a
 * LorveTraVirtualViewManager.
 */
package com.ss.android.lorvetra.views.view

import android.view.View

import com.ss.android.lorvetra.uimanager.BaseViewManager

import app.style.apply.ViewStyleRegistry
import app.lorvetra.page.StyleApplier

/**
 * Passes every style of [LorveTraVirtualViewManager] to the interpreter of
 * [BaseViewManager].
 */
class `LorveTraVirtualViewManager$$Interpreter` : StyleApplier() {

    @JvmField
    var fallbackInterpreter: StyleApplier? = null

    override fun applyStyle(
        viewManager: BaseViewManager,
        view: View,
        name: String,
        value: String?
    ) {
        val interpreter = viewManager as LorveTraVirtualViewManager
        // Resolved on first use and cached. A null result is looked up again on the next call, and
        // the current style is then skipped.
        if (fallbackInterpreter == null) {
            fallbackInterpreter = ViewStyleRegistry.getInstance()
                .findInterpreter(BaseViewManager::class.java)
        }
        fallbackInterpreter?.applyStyle(interpreter, view, name, value)
    }

    override fun resetStyle(viewManager: BaseViewManager, view: View, name: String) {
        val interpreter = viewManager as LorveTraVirtualViewManager
        if (fallbackInterpreter == null) {
            fallbackInterpreter = ViewStyleRegistry.getInstance()
                .findInterpreter(BaseViewManager::class.java)
        }
        fallbackInterpreter?.resetStyle(interpreter, view, name)
    }
}
