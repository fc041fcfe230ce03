package com.ss.android.lorvetra.uimanager

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.annotation.CallSuper
import app.lorvetra.page.StyleApplier
import app.lorvetra.page.ViewTypeInfo
import ui.layout.ViewTextSetter
import com.ss.android.lorvetra.R
import com.ss.android.lorvetra.annotations.view.LorveTraVM
import com.ss.android.lorvetra.annotations.view.LorveTraViewStyle

@LorveTraVM
abstract class BaseViewManager : ViewTypeInfo {

    @JvmField
    var extraAttributes: Map<String, String>? = null

    open fun canHandleEvents(): Boolean {
        return true
    }

    open fun getExtraEvents(): Set<String>? {
        return null
    }

    abstract fun getViewName(): String?

    override fun getViewType(): Int {
        return -2
    }

    override fun getParentType(): Int {
        return -2
    }

    @CallSuper
    open fun onViewCreated(view: View) {
    }

    @CallSuper
    open fun onViewRecycled(view: View) {
    }

    abstract fun createView(context: Context): View?

    @LorveTraViewStyle("height")
    open fun saveHeight(view: View, height: String?) {
        // Width and height are only stored as raw strings in view tags. This method does not apply
        // them to layout params.
        view!!.setTag(R.id.lorvetra_height, height)
    }

    @LorveTraViewStyle("width")
    open fun saveWidth(view: View, width: String?) {
        view!!.setTag(R.id.lorvetra_width, width)
    }

    @LorveTraViewStyle(defaultFloat = 1.0f, value = "alpha")
    open fun setAlpha(view: View, alpha: Float) {
        view!!.alpha = alpha
    }

    @LorveTraViewStyle("anchor-type")
    open fun setAnchorType(view: View, anchorType: Int) {
        // Reset stores 0 here.
        view!!.setTag(R.id.anchor_type, anchorType)
    }

    @LorveTraViewStyle("subscribe")
    open fun subscribe(view: View, toParse: String?) {
        // The view is passed as its own target.
        if (view is ViewTextSetter) {
            (view as ViewTextSetter).setViewText(view, toParse)
        }
    }

    @LorveTraViewStyle("clip-to-bounds")
    open fun setClipChildren(view: View, clipChildren: Boolean) {
        // Views that are not ViewGroups ignore this style.
        if (view is ViewGroup) {
            view.clipChildren = clipChildren
        }
    }

    @LorveTraViewStyle("visibility")
    open fun setVisibility(view: View, visibility: String) {
        // Only "hidden" hides the view, and it becomes INVISIBLE, not GONE. Any other value,
        // including "" on reset, makes it VISIBLE.
        when (visibility) {
            "visibility" -> view!!.visibility = View.VISIBLE
            "hidden" -> view!!.visibility = View.INVISIBLE
            else -> view!!.visibility = View.VISIBLE
        }
    }

    companion object {
        /**
         * This is a static, mutable set shared by all managers. It is filled once when the class
         * is initialised.
         */
        @JvmField
        var eventNames: MutableSet<String> = HashSet()

        init {
            eventNames.add("onshow")
            eventNames.add("onshowover")
            eventNames.add("onload")
            eventNames.add("onunload")
            eventNames.add("onfocus")
            eventNames.add("onunfocus")
            eventNames.add("onvisiblerect")
            eventNames.add("onclick")
            eventNames.add("ondbclick")
            eventNames.add("ontouchstart")
            eventNames.add("ontouchend")
            eventNames.add("ontouchcancel")
            eventNames.add("ontouchmove")
        }
    }
}

class `BaseViewManager$$Interpreter` : StyleApplier() {

    override fun applyStyle(
        vm: BaseViewManager,
        view: View,
        styleName: String,
        value: String?
    ) {
        // This is the end of the fallback chain, so unknown style names are ignored. Missing
        // values become "" for strings, 1 for alpha, 0 for anchor-type and false for
        // clip-to-bounds.
        when (styleName) {
            "height" -> vm.saveHeight(view, orDefault(value, ""))
            "width" -> vm.saveWidth(view, orDefault(value, ""))
            "alpha" -> vm.setAlpha(view, parseFloat(value, 1f))
            "anchor-type" -> vm.setAnchorType(view, parseInt(value, 0))
            "subscribe" -> vm.subscribe(view, orDefault(value, ""))
            "clip-to-bounds" -> vm.setClipChildren(view, parseBoolean(value, false))
            "visibility" -> vm.setVisibility(view, orDefault(value, "") ?: "")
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
        // Each reset value matches the default used in applyStyle, so a reset has the same effect
        // as applying a null value.
        when (styleName) {
            "height" -> vm.saveHeight(view, "")
            "width" -> vm.saveWidth(view, "")
            "alpha" -> vm.setAlpha(view, 1f)
            "anchor-type" -> vm.setAnchorType(view, 0)
            "subscribe" -> vm.subscribe(view, "")
            "clip-to-bounds" -> vm.setClipChildren(view, false)
            "visibility" -> vm.setVisibility(view, "")
        }
    }
}
