/*
 * Declares the "VirtualView" type, backed by a ChildScroller, with no event handling and no styles
 * of its own.
 */
package com.ss.android.lorvetra.views.view

import android.content.Context
import android.view.View

import com.ss.android.lorvetra.uimanager.BaseViewManager

import layout.style.ChildScroller

class LorveTraVirtualViewManager : BaseViewManager() {

    override fun getViewName(): String {
        return "VirtualView"
    }

    override fun createView(context: Context): View? {
        return ChildScroller(context)
    }

    override fun canHandleEvents(): Boolean {
        return false
    }
}
