/*
 * Routes style updates for the timer manager. "terminal-time" is parsed into a Long and set on the
 * CountdownView through the manager. Every other name is forwarded to the interpreter registered
 * for BorderedBgViewManager. That fallback is looked up in ViewStyleRegistry when it is first
 * needed and kept in a field shared by applyStyle and resetStyle. Reset follows the same routing
 * and uses 0 as the terminal time.
 */
package com.ss.android.lorvetra.views.timer

import android.view.View

import com.ss.android.lorvetra.uimanager.BaseViewManager
import com.ss.android.lorvetra.uimanager.BorderedBgViewManager

import app.detail.util.LorveTraUtils
import app.style.apply.ViewStyleRegistry
import app.lorvetra.page.StyleApplier
import app.countdown.CountdownView

/**
 * Applies the styles of [LorveTraTimerViewManager]; all other styles go to the
 * interpreter of [BorderedBgViewManager].
 */
class `LorveTraTimerViewManager$$Interpreter` : StyleApplier() {

    @JvmField
    var fallbackInterpreter: StyleApplier? = null

    override fun applyStyle(
        viewManager: BaseViewManager,
        view: View,
        name: String,
        value: String?
    ) {
        val interpreter = viewManager as LorveTraTimerViewManager
        when (name) {
            "terminal-time" -> {
                val countdownView = view as CountdownView
                // Starts at 0, so a null value and an unparsable one such as "12a" both set 0. A
                // parse failure is reported, not rethrown.
                var terminalTime: Long = 0
                value?.also {
                    try {
                        terminalTime = value.toLong()
                    } catch (e: NumberFormatException) {
                        LorveTraUtils.reportThrowable(e)
                    }
                }
                interpreter.setTerminalTime(countdownView, terminalTime)
            }
            else -> {
                // The lookup runs only while the cached field is null. If the registry returns
                // null, the lookup is retried on the next call and this style is skipped.
                if (fallbackInterpreter == null) {
                    fallbackInterpreter = ViewStyleRegistry.getInstance()
                        .findInterpreter(BorderedBgViewManager::class.java)
                }
                fallbackInterpreter?.applyStyle(interpreter, view, name, value)
            }
        }
    }

    override fun resetStyle(viewManager: BaseViewManager, view: View, name: String) {
        val interpreter = viewManager as LorveTraTimerViewManager
        when (name) {
            "terminal-time" -> interpreter.setTerminalTime(view as CountdownView, 0)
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
