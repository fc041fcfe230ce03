/*
 * Declares the "DateTimer" view type, backed by a CountdownView that handles no events. Its single
 * style, "terminal-time", passes the Long value straight to the view's own setTerminalTime.
 */
package com.ss.android.lorvetra.views.timer

import android.content.Context
import android.view.View

import com.ss.android.lorvetra.annotations.view.LorveTraViewStyle
import com.ss.android.lorvetra.uimanager.BorderedBgViewManager

import app.countdown.CountdownView

class LorveTraTimerViewManager: BorderedBgViewManager() {

    override fun getViewName(): String {
        return "DateTimer"
    }

    override fun createView(context: Context): View {
        return CountdownView(context)
    }

    override fun canHandleEvents(): Boolean {
        return false
    }

    @LorveTraViewStyle("terminal-time")
    fun setTerminalTime(view: CountdownView, time: Long) {
        view.setTerminalTime(time)
    }
}
