/*
 * Creates an HtmlTextView and fills it with HTML from the "LorveTra-Default-Attribute" style.
 * Before calling setDefault, the interpreter turns a null value into "" through orDefault. It
 * passes every other style name to the interpreter registered for BorderedBgViewManager, which it
 * looks up once and then keeps in a field.
 */
package com.ss.android.lorvetra.views.richtext

import android.content.Context
import android.text.TextUtils
import android.view.View
import com.ss.android.lorvetra.annotations.view.LorveTraViewStyle
import com.ss.android.lorvetra.uimanager.BaseViewManager
import com.ss.android.lorvetra.uimanager.BorderedBgViewManager
import app.lorvetra.page.StyleApplier
import app.style.apply.ViewStyleRegistry
import text.html.HtmlTextView

class LorveTraRichTextViewManager : BorderedBgViewManager() {

    override fun createView(context: Context): View {
        return HtmlTextView(context)
    }

    @LorveTraViewStyle("LorveTra-Default-Attribute")
    fun setDefault(view: HtmlTextView, content: String?) {
        // Null or empty content is skipped, so the view keeps whatever HTML it already shows.
        if (!TextUtils.isEmpty(content)) {
            view.setHtmlContent(content)
        }
    }

    override fun getViewName(): String {
        return "RichText"
    }
}

class `LorveTraRichTextViewManager$$Interpreter` : StyleApplier() {

    @JvmField
    var fallbackInterpreter: StyleApplier? = null

    override fun applyStyle(
        vm: BaseViewManager,
        view: View,
        styleName: String,
        value: String?
    ) {
        vm as LorveTraRichTextViewManager
        when (styleName) {
            "LorveTra-Default-Attribute" -> vm.setDefault(view as HtmlTextView, orDefault(value, ""))
            else -> {
                // If the registry has no interpreter for the base class, the field stays null and
                // the style is dropped without error.
                if (fallbackInterpreter == null) {
                    fallbackInterpreter = ViewStyleRegistry.getInstance()
                        .findInterpreter(BorderedBgViewManager::class.java)
                }

                fallbackInterpreter?.applyStyle(vm, view, styleName, value)
            }
        }
    }

    override fun resetStyle(
        vm: BaseViewManager,
        view: View,
        styleName: String
    ) {
        vm as LorveTraRichTextViewManager
        // Reset passes "", which setDefault's empty check skips, so the view's current content
        // stays as it was.
        when (styleName) {
            "LorveTra-Default-Attribute" -> vm.setDefault(view as HtmlTextView, "")
            else -> {
                if (fallbackInterpreter == null) {
                    fallbackInterpreter = ViewStyleRegistry.getInstance()
                        .findInterpreter(BorderedBgViewManager::class.java)
                }

                fallbackInterpreter?.resetStyle(vm, view, styleName)
            }
        }
    }
}
