/*
 * Manages the "Icon" view: createView builds an IconTextView, and four style-bound setters turn
 * string attributes into calls on it. Color goes through Color.parseColor, size through
 * DimensionParser, and code becomes the icon text. Type is resolved against the page's
 * "text/fontface" data, and the matching key is applied.
 */
package com.ss.android.lorvetra.views.icon

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.View

import com.ss.android.lorvetra.annotations.view.LorveTraViewStyle
import com.ss.android.lorvetra.uimanager.BorderedBgViewManager

import app.detail.util.LorveTraUtils
import app.lorvetra.icon.IconTextView
import app.lorvetra.page.data.DataBase
import app.lorvetra.page.data.OtherData
import ui.support.DimensionParser

/**
 * icon 的管理类，处理icon属性
 */
open class LorveTraIconViewManager : BorderedBgViewManager() {

    override fun getViewName(): String {
        return "Icon"
    }

    override fun createView(context: Context): View {
        return IconTextView(context)
    }

    @LorveTraViewStyle("code")
    open fun setIconCode(view: IconTextView, code: String?) {
        // A null code is skipped, so the icon text set earlier stays.
        if (code != null) {
            view.setIconText(code)
        }
    }

    @LorveTraViewStyle("color")
    open fun setIconColor(view: IconTextView, color: String?) {
        try {
            // Color.parseColor throws for null, empty or unknown strings; the exception is
            // reported with the raw value, and setIconColor is never called, so the view keeps its
            // previous color.
            view.setIconColor(Color.parseColor(color))
        } catch (e: Exception) {
            LorveTraUtils.reportThrowableWithMessage(e, "颜色解析错误：$color")
        }

    }

    @LorveTraViewStyle(value = "size",
            defaultString = "14")
    open fun setIconSize(view: IconTextView, size: String?) {
        DimensionParser.applyTextSize(view, size)
    }

    @LorveTraViewStyle("type")
    open fun setIconType(view: IconTextView, type: String?) {
        if (!TextUtils.isEmpty(type)) {
            val context = LorveTraUtils.getLorveTraContext(view)
            val dataMap = context?.dataByKey
            val fontFaceList = dataMap?.get("text/fontface") as List<DataBase<*>>?
            var iconType = ""
            if (fontFaceList != null) {
                fontFaceList
                        .asSequence()
                        .map { it as OtherData }
                        .firstOrNull { TextUtils.equals(it.data, type) }
                        ?.let {
                            iconType = it.key
                        }

            }
            view.setIconType(iconType)
        }
    }
}
