/*
 * Provides a base for view managers whose views take one text "content" style, plus an interpreter
 * that routes style names to setters. The interpreter handles "content" itself. Any other style
 * name goes to the interpreter registered for BorderedBgViewManager, which is looked up lazily and
 * cached in fallbackInterpreter. That interpreter in turn falls back to the one for
 * BaseViewManager, so the lookup runs from this subclass down to the base. Subclasses implement
 * applyContent, and setContent reaches it both when a style is applied and when it is reset.
 */
package com.ss.android.lorvetra.uimanager

import android.content.Context
import android.view.View
import app.lorvetra.page.StyleApplier
import app.style.apply.ViewStyleRegistry
import com.ss.android.lorvetra.annotations.view.LorveTraViewStyle

abstract class BaseContentViewManager : BorderedBgViewManager() {

    override fun getViewName(): String? {
        return null
    }

    override fun createView(context: Context): View? {
        return null
    }

    /**
     * This is the annotated style entry point. It only delegates, so subclasses implement the
     * rendering in applyContent without repeating the style binding.
     */
    @LorveTraViewStyle("content")
    open fun setContent(view: View?, content: String?) {
        applyContent(view, content)
    }

    abstract fun applyContent(view: View?, content: String?)
}

class `BaseContentViewManager$$Interpreter` : StyleApplier() {

    @JvmField
    var fallbackInterpreter: StyleApplier? = null

    override fun applyStyle(
        vm: BaseViewManager,
        view: View,
        styleName: String,
        value: String?
    ) {
        // The cast throws ClassCastException if the registry hands this interpreter a manager that
        // is not a BaseContentViewManager.
        val viewManager = vm as BaseContentViewManager
        when (styleName) {
            "content" -> viewManager.setContent(view, orDefault(value, ""))
            else -> {
                // The registry is consulted only while the cache is null. If the lookup returns
                // null, it is repeated on every later unknown style, and the ?. call below skips
                // that style.
                if (fallbackInterpreter == null) {
                    fallbackInterpreter =
                        ViewStyleRegistry.getInstance()
                            .findInterpreter(BorderedBgViewManager::class.java)
                }
                fallbackInterpreter?.applyStyle(viewManager, view, styleName, value)
            }
        }
    }

    /**
     * 重置指定样式
     *
     * @param view 需要清理样式的容器
     * @param styleName 需要重置的样式
     */
    override fun resetStyle(
        vm: BaseViewManager,
        view: View,
        styleName: String
    ) {
        val viewManager = vm as BaseContentViewManager
        // Resetting "content" passes an empty string to setContent rather than null, so
        // applyContent receives "" on reset.
        when (styleName) {
            "content" -> viewManager.setContent(view, "")
            else -> {
                if (fallbackInterpreter == null) {
                    fallbackInterpreter =
                        ViewStyleRegistry.getInstance()
                            .findInterpreter(BorderedBgViewManager::class.java)
                }
                fallbackInterpreter?.resetStyle(viewManager, view, styleName)
            }
        }
    }
}
