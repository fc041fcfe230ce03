/*
 * Declares a factory contract that returns view managers, or null.
 */
package com.ss.android.lorvetra.ttad.api

import android.view.View
import com.ss.android.lorvetra.uimanager.BaseViewManager

interface IViewManagersCreator {
    fun create(): List<BaseViewManager>?
}
