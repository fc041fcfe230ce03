/*
 * Defines the "Button" view type as a LorveTraViewManager whose layout children are centred on
 * both axes by default. After the base manager finishes view creation, onViewCreated fills in
 * align-items and justify-content where they are missing. Every style name is forwarded unchanged
 * to the interpreter of LorveTraViewManager, which is resolved once and cached.
 */
package com.ss.android.lorvetra.views.button

import android.view.View
import com.ss.android.lorvetra.uimanager.BaseViewManager
import com.ss.android.lorvetra.views.view.LorveTraViewManager
import app.lorvetra.page.StyleApplier
import app.style.apply.ViewStyleRegistry
import ui.skew.SkewLayout

open class LorveTraButtonViewManager : LorveTraViewManager() {
    override fun onViewCreated(view: View) {
        super.onViewCreated(view as SkewLayout)
        // The cast lets defaults be written into the inherited attribute map. Keys already present
        // after the base call are left untouched, so only the missing ones become "center".
        val extraAttributes = extraAttributes as MutableMap<String, String?>

        if (!extraAttributes.containsKey("align-items")) {
            extraAttributes["align-items"] = "center"
        }

        if (!extraAttributes.containsKey("justify-content")) {
            extraAttributes["justify-content"] = "center"
        }
    }

    override fun getViewName(): String {
        return "Button"
    }
}

// Applies and resets styles for LorveTraButtonViewManager by delegating to the parent manager's interpreter.
class `LorveTraButtonViewManager$$Interpreter` : StyleApplier() {
    /**
     * Cached parent interpreter. If the registry returns null, it stays null and the call is
     * skipped.
     */
    var delegate: StyleApplier? = null
    override fun applyStyle(manager: BaseViewManager, view: View, styleName: String, styleValue: String?) {
        val viewManager= manager as LorveTraButtonViewManager
        if (delegate == null) {
            delegate = ViewStyleRegistry.getInstance()
                .findInterpreter(LorveTraViewManager::class.java)
        }
        delegate?.applyStyle(viewManager, view, styleName, styleValue)
    }

    override fun resetStyle(manager: BaseViewManager, view: View, styleName: String) {
        val viewManager= manager as LorveTraButtonViewManager
        if (delegate == null) {
            delegate = ViewStyleRegistry.getInstance()
                .findInterpreter(LorveTraViewManager::class.java)
        }
        delegate?.resetStyle(viewManager, view, styleName)
    }
}
