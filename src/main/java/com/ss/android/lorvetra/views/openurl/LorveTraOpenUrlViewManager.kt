/*
 * Shows or hides a SkewLayout depending on whether LorveTraUtils.canHandleUrl accepts any
 * configured url. The interpreter sends the "open-url" and "open-url-list" style names to setters
 * that only store strings on the manager, and passes every other name to the interpreter
 * registered for BorderedBgViewManager. onViewRecycled reads the stored values later and sets the
 * layout to VISIBLE or GONE. The urls live in manager fields, not on the view, so each recycled
 * view is checked against whatever values this manager holds at that moment.
 */
package com.ss.android.lorvetra.views.openurl

import android.content.Context
import android.text.TextUtils
import android.view.View
import com.ss.android.lorvetra.annotations.view.LorveTraViewStyle
import com.ss.android.lorvetra.uimanager.BaseViewManager
import com.ss.android.lorvetra.uimanager.BorderedBgViewManager
import app.detail.util.LorveTraUtils
import app.lorvetra.page.StyleApplier
import app.style.apply.ViewStyleRegistry
import layout.style.BaseLayout
import ui.skew.SkewLayout
import java.util.Arrays

class LorveTraOpenUrlViewManager : BorderedBgViewManager() {
    @JvmField
    var openUrl: String? = null
    @JvmField
    var urlList: List<String>? = null
    override fun createView(context: Context): View? {
        return SkewLayout(context)
    }

    override fun onViewRecycled(view: View) {
        val skewLayout: SkewLayout = view as SkewLayout
        val context: Context = skewLayout.getContext()
        val urlList = this.urlList
        val openUrl = this.openUrl
        var shouldShow = false
        if (urlList != null && urlList.isNotEmpty()) {
            // List entries are tried in order and the loop stops at the first one canHandleUrl
            // accepts, so later entries are never checked once one matches.
            for (i in urlList.indices) {
                val aUrl: String = urlList[i]
                // Blank entries are skipped without asking LorveTraUtils.
                if (!TextUtils.isEmpty(aUrl) && LorveTraUtils.canHandleUrl(context, aUrl)) {
                    shouldShow = true
                    break
                }
            }
        }
        // Without a handled entry in the list, the single url decides
        if (!shouldShow && !TextUtils.isEmpty(openUrl) && LorveTraUtils.canHandleUrl(context, openUrl)) {
            shouldShow = true
        }
        // GONE rather than INVISIBLE, so a layout with no usable url takes no space in the layout.
        skewLayout.setVisibility(if (shouldShow) View.VISIBLE else View.GONE)
    }

    /**
     * Only stores the url; nothing is checked or shown until the next onViewRecycled.
     */
    @LorveTraViewStyle("open-url")
    fun setOpenUrl(layout: BaseLayout?, openUrl: String) {
        this.openUrl = openUrl
    }

    @LorveTraViewStyle("open-url-list")
    fun setOpenUrlList(layout: BaseLayout?, urlListStr: String) {
        // An empty value returns early and leaves any earlier list in place; only resetStyle
        // clears the list.
        if (TextUtils.isEmpty(urlListStr)) {
            return
        }
        // Splitting on the pipe and dropping trailing empties turns "a|b|" into [a, b]. "a||b"
        // keeps a blank middle entry, which onViewRecycled skips. "|" leaves nothing, so the size
        // check keeps the previous list.
        val splitList = urlListStr.split(Regex("\\|")).dropLastWhile { it.isEmpty() }.toTypedArray()
        if (splitList.size > 0) {
            urlList = Arrays.asList(*splitList)
        }
    }

    override fun getViewName(): String? {
        return "OpenUrlView"
    }
}

class `LorveTraOpenUrlViewManager$$Interpreter` : StyleApplier() {
    @JvmField
    var fallback: StyleApplier? = null
    override fun applyStyle(baseViewManager: BaseViewManager, view: View, styleName: String, styleValue: String?) {
        val viewManager = baseViewManager as LorveTraOpenUrlViewManager
        when (styleName) {
            "open-url-list" -> viewManager.setOpenUrlList(view as BaseLayout, orDefault(styleValue, ""))
            "open-url" -> viewManager.setOpenUrl(view as BaseLayout, orDefault(styleValue, ""))
            else -> {
                // The parent interpreter is looked up once and cached; if the registry returns
                // null, the style is silently ignored and the lookup is tried again for the next
                // unknown name.
                if (fallback == null) {
                    fallback = ViewStyleRegistry.getInstance().findInterpreter(BorderedBgViewManager::class.java)
                }
                if (fallback != null) {
                    fallback!!.applyStyle(viewManager, view, styleName, styleValue)
                }
            }
        }
    }

    override fun resetStyle(baseViewManager: BaseViewManager, view: View, styleName: String) {
        val viewManager = baseViewManager as LorveTraOpenUrlViewManager
        when (styleName) {
            "open-url-list" -> { viewManager.urlList = null }
            "open-url" -> viewManager.setOpenUrl(view as BaseLayout, "")
            else -> {
                if (fallback == null) {
                    fallback = ViewStyleRegistry.getInstance().findInterpreter(BorderedBgViewManager::class.java)
                }
                if (fallback != null) {
                    fallback!!.resetStyle(viewManager, view, styleName)
                }
            }
        }
    }
}
