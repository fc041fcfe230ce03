/*
 * Declares the open "View" container type, backed by a SkewLayout that handles no events. Its
 * "clip-views" style clips children only when the value is greater than zero.
 */
package com.ss.android.lorvetra.views.view

import android.content.Context
import android.view.View

import com.ss.android.lorvetra.annotations.view.LorveTraViewStyle
import com.ss.android.lorvetra.uimanager.BorderedBgViewManager

import ui.skew.SkewLayout

/**
 * Container view
 */
open class LorveTraViewManager : BorderedBgViewManager() {

    override fun getViewName(): String {
        return "View"
    }

    override fun createView(context: Context): View? {
        return SkewLayout(context)
    }

    override fun canHandleEvents(): Boolean {
        return false
    }

    @LorveTraViewStyle("clip-views")
    fun overClipViews(view: SkewLayout, value: Int) {
        view.setClipViews(value > 0)
    }
}
