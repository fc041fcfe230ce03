/*
 * Registers the "Block" view type, which builds a SkewView and takes its styling from the
 * bordered-background manager it extends. Its interpreter handles no style names itself. Each
 * apply or reset call goes to the interpreter registered for BorderedBgViewManager, which is
 * looked up once and then reused.
 */
package com.ss.android.lorvetra.views.block

import android.content.Context
import android.view.View
import com.ss.android.lorvetra.uimanager.BaseViewManager
import com.ss.android.lorvetra.uimanager.BorderedBgViewManager
import app.lorvetra.page.StyleApplier
import app.style.apply.ViewStyleRegistry
import ui.skew.SkewView

open class LorveTraBlockViewManager : BorderedBgViewManager() {

    override fun getViewName(): String {
        return "Block"
    }

    override fun createView(context: Context): View {
        return SkewView(context)
    }
}

// Applies and resets styles for LorveTraBlockViewManager by delegating to the parent manager's interpreter.
class `LorveTraBlockViewManager$$Interpreter` : StyleApplier() {
    /**
     * Filled lazily from ViewStyleRegistry. While the registry has no match it stays null, so the
     * call is dropped and the lookup repeats next time.
     */
    var delegate: StyleApplier? = null
    override fun applyStyle(manager: BaseViewManager, view: View, styleName: String, styleValue: String?) {
        val viewManager= manager as LorveTraBlockViewManager
        if (delegate == null) {
            delegate = ViewStyleRegistry.getInstance()
                .findInterpreter(BorderedBgViewManager::class.java)
        }
        delegate?.applyStyle(viewManager, view, styleName, styleValue)
    }

    override fun resetStyle(manager: BaseViewManager, view: View, styleName: String) {
        val viewManager= manager as LorveTraBlockViewManager
        if (delegate == null) {
            delegate = ViewStyleRegistry.getInstance()
                .findInterpreter(BorderedBgViewManager::class.java)
        }
        delegate?.resetStyle(viewManager, view, styleName)
    }
}
