package com.ss.android.lorvetra.uimanager

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.View
import androidx.annotation.CallSuper
import app.util2.StringLogUtils
import app.detail.util.LorveTraUtils
import app.lorvetra.page.StyleApplier
import layout.style.BaseLayout
import app.style.apply.ViewStyleRegistry
import ui.background.BackgroundDrawer
import ui.support.DimensionParser
import com.ss.android.lorvetra.R
import com.ss.android.lorvetra.annotations.view.LorveTraViewStyle
import java.util.ArrayList

abstract class BorderedBgViewManager : BaseViewManager() {

    /**
     * 初始化默认样式，通常只保存一些background drawable在对应的view中，方便后续进行操作
     * @param view
     */
    @CallSuper
    override fun onViewCreated(view: View) {
        // getBackgroundHolder casts this tag without a check. Any background or border setter
        // called before onViewCreated therefore throws.
        view!!.setTag(R.id.background_manager, BackgroundDrawer(view))
    }

    fun getBackgroundHolder(view: View?): BackgroundDrawer {
        return view!!.getTag(R.id.background_manager) as BackgroundDrawer
    }

    @LorveTraViewStyle("background-color")
    open fun setBackgroundColor(view: View, bgColor: String?) {
        // Reset passes "", which returns here. The previous background color stays in place.
        if (TextUtils.isEmpty(bgColor)) {
            return
        }
        val backgroundDrawer = getBackgroundHolder(view)
        try {
            val color = Color.parseColor(bgColor)
            // A parsed 0 (fully transparent) is treated as no value, so a transparent color cannot
            // replace an earlier one.
            if (color == 0) {
                return
            }
            val colors =
                backgroundDrawer.stateColors
            // Slots 0, 1 and 2 hold the normal, pressed and selected colors. Slot 3 is incremented
            // on every successful set.
            colors[0] = color
            colors[3]++
            backgroundDrawer.applyBackground()
        } catch (e: IllegalArgumentException) {
            StringLogUtils.logIllegalArgument("颜色解析错误：", bgColor, e)
        }
    }

    @LorveTraViewStyle("background-image")
    open fun setBackgroundImage(view: View, bgColor: String?) {
        val backgroundDrawer = getBackgroundHolder(view)
        try {
            // Reset passes "", which matches neither prefix and changes nothing. For example,
            // "linear-gradient(90deg, #FF0000, #0000FF)" splits into "90deg", "#FF0000" and
            // "#0000FF", and 90 maps to LEFT_RIGHT. Fewer than three items, or an angle without
            // "deg", throws, and the catch below reports it.
            if (bgColor!!.startsWith("linear-gradient")) {
                backgroundDrawer.gradientType = GradientDrawable.LINEAR_GRADIENT
                val items = bgColor.substring(
                    bgColor.indexOf('(') + 1,
                    bgColor.lastIndexOf(')')
                ).split(
                    ",".toRegex()
                ).dropLastWhile { it.isEmpty() }.toTypedArray()
                // Only the first three items are trimmed and used. Any further color stops are
                // ignored.
                for (i in 0..2) {
                    items[i] = items[i].trim { it <= ' ' }
                }
                val deg = items[0].substring(0, items[0].indexOf("deg")).toInt()
                applyGradientAngle(
                    deg,
                    backgroundDrawer
                )
                applyGradientStartColor(
                    items[1],
                    backgroundDrawer
                )
                applyGradientEndColor(
                    items[2],
                    backgroundDrawer
                )
                backgroundDrawer.hasGradient = true
                backgroundDrawer.applyBackground()
            } else if (bgColor.startsWith("radial-gradient")) {
                backgroundDrawer.gradientType = GradientDrawable.RADIAL_GRADIENT
                val items = bgColor.substring(
                    bgColor.indexOf('(') + 1,
                    bgColor.lastIndexOf(')')
                ).split(
                    ",".toRegex()
                ).dropLastWhile { it.isEmpty() }.toTypedArray()
                // The first item is trimmed but not read, and no angle is applied for radial
                // gradients.
                for (i in 0..2) {
                    items[i] = items[i].trim { it <= ' ' }
                }
                applyGradientStartColor(
                    items[1],
                    backgroundDrawer
                )
                applyGradientEndColor(
                    items[2],
                    backgroundDrawer
                )
                backgroundDrawer.hasGradient = true
                backgroundDrawer.applyBackground()
            }
        } catch (e: Exception) {
            LorveTraUtils.reportThrowableWithMessage(e, "渐变色解析错误：$bgColor")
        }
    }

    fun applyGradientAngle(angle: Int, backgroundDrawer: BackgroundDrawer) {
        // Only these exact values map to an orientation. Anything else, such as 270 or -180, falls
        // back to TOP_BOTTOM, the same as 180.
        when (angle) {
            0 -> backgroundDrawer.orientation = GradientDrawable.Orientation.BOTTOM_TOP
            45 -> backgroundDrawer.orientation = GradientDrawable.Orientation.BL_TR
            90 -> backgroundDrawer.orientation = GradientDrawable.Orientation.LEFT_RIGHT
            135 -> backgroundDrawer.orientation = GradientDrawable.Orientation.TL_BR
            180 -> backgroundDrawer.orientation = GradientDrawable.Orientation.TOP_BOTTOM
            -135 -> backgroundDrawer.orientation = GradientDrawable.Orientation.TR_BL
            -90 -> backgroundDrawer.orientation = GradientDrawable.Orientation.RIGHT_LEFT
            -45 -> backgroundDrawer.orientation = GradientDrawable.Orientation.BR_TL
            else -> backgroundDrawer.orientation = GradientDrawable.Orientation.TOP_BOTTOM
        }
    }

    fun applyGradientStartColor(
        startColor: String?,
        backgroundDrawer: BackgroundDrawer
    ) {
        // An empty string or a parsed 0 leaves the previous gradient color unchanged.
        if (TextUtils.isEmpty(startColor)) {
            return
        }
        try {
            val color = Color.parseColor(startColor)
            if (color != 0) {
                backgroundDrawer.gradientStartColor = color
            }
        } catch (e: IllegalArgumentException) {
            StringLogUtils.logIllegalArgument("颜色解析错误：", startColor, e)
        }
    }

    fun applyGradientEndColor(
        endColor: String?,
        backgroundDrawer: BackgroundDrawer
    ) {
        // An empty string or a parsed 0 leaves the previous gradient color unchanged.
        if (TextUtils.isEmpty(endColor)) {
            return
        }
        try {
            val color = Color.parseColor(endColor)
            if (color != 0) {
                backgroundDrawer.gradientEndColor = color
            }
        } catch (e: IllegalArgumentException) {
            StringLogUtils.logIllegalArgument("颜色解析错误：", endColor, e)
        }
    }

    @LorveTraViewStyle("highlighted-background-color")
    open fun setBackgroundPressedColor(view: View, bgColor: String?) {
        if (TextUtils.isEmpty(bgColor)) {
            return
        }
        val backgroundDrawer = getBackgroundHolder(view)
        try {
            val color = Color.parseColor(bgColor)
            if (color == 0) {
                return
            }
            val colors =
                backgroundDrawer.stateColors
            colors[1] = color
            colors[3]++
            backgroundDrawer.applyBackground()
        } catch (e: IllegalArgumentException) {
            StringLogUtils.logIllegalArgument("颜色解析错误：", bgColor, e)
        }
    }

    @LorveTraViewStyle("selected-background-color")
    open fun setBackgroundSelectedColor(view: View, bgColor: String?) {
        if (TextUtils.isEmpty(bgColor)) {
            return
        }
        val backgroundDrawer = getBackgroundHolder(view)
        try {
            val color = Color.parseColor(bgColor)
            if (color == 0) {
                return
            }
            val colors =
                backgroundDrawer.stateColors
            colors[2] = color
            colors[3]++
            backgroundDrawer.applyBackground()
        } catch (e: IllegalArgumentException) {
            StringLogUtils.logIllegalArgument("颜色解析错误：", bgColor, e)
        }
    }

    @LorveTraViewStyle("border-color")
    open fun setBorderColor(view: View, borderColor: String?) {
        if (TextUtils.isEmpty(borderColor)) return
        try {
            val color = Color.parseColor(borderColor)
            if (color == 0) {
                return
            }
            val backgroundDrawer = getBackgroundHolder(view)
            backgroundDrawer.strokeColor = color
            backgroundDrawer.applyBackground()
        } catch (e: IllegalArgumentException) {
            StringLogUtils.logIllegalArgument("颜色解析错误：", borderColor, e)
        }
    }

    @LorveTraViewStyle("border-width")
    open fun setBorderWidth(view: View, borderWidth: String?) {
        // Reset passes "", so the previous stroke width stays.
        if (TextUtils.isEmpty(borderWidth)) {
            return
        }
        val backgroundDrawer = getBackgroundHolder(view)
        backgroundDrawer.strokeWidth = DimensionParser.parseDimension(view!!.context, borderWidth)
        backgroundDrawer.applyBackground()
    }

    @LorveTraViewStyle("border-radius")
    open fun setCornerRadius(view: View, cornerRadius: String?): FloatArray? {
        // Reset passes "". That value yields no tokens, so it is reported as a parse error and
        // returns null without changing the radii.
        if (cornerRadius == null) {
            return null
        }
        val radii = cornerRadius.split(" ".toRegex()).toTypedArray()
        val trimmedRadii = ArrayList<String>()
        //去除字符串中间的空格
        for (radius in radii) {
            val trim = radius.trim { it <= ' ' }
            if (!TextUtils.isEmpty(trim)) {
                trimmedRadii.add(trim)
            }
        }
        var finalRadii: Array<String?>? = null
        // One value applies to all four corners. With two values, the first goes to corners 0 and
        // 2 and the second to corners 1 and 3. Three, or more than four, values are rejected.
        if (trimmedRadii.size == 1) {
            val radius = trimmedRadii[0]
            finalRadii = arrayOf(radius, radius, radius, radius)
        } else if (trimmedRadii.size == 2) {
            val top = trimmedRadii[0]
            val bottom = trimmedRadii[1]
            finalRadii = arrayOf(top, bottom, top, bottom)
        } else if (trimmedRadii.size == 4) {
            finalRadii =
                arrayOf(trimmedRadii[0], trimmedRadii[1], trimmedRadii[2], trimmedRadii[3])
        }
        if (finalRadii == null) {
            LorveTraUtils.reportIllegalArgument("圆角border-radius解析错误：$cornerRadius")
            return null
        }
        // The eight floats are x/y pairs for four corners, and both halves of each pair get the
        // same value. For example, "4 8" gives 4,4,8,8,4,4,8,8 before dimension parsing.
        val radii8 = FloatArray(8)
        radii8[0] = DimensionParser.parseDimension(view!!.context, finalRadii[0])
        radii8[1] = radii8[0]
        radii8[2] = DimensionParser.parseDimension(view.context, finalRadii[1])
        radii8[3] = radii8[2]
        radii8[4] = DimensionParser.parseDimension(view.context, finalRadii[2])
        radii8[5] = radii8[4]
        radii8[6] = DimensionParser.parseDimension(view.context, finalRadii[3])
        radii8[7] = radii8[6]
        val backgroundDrawer = getBackgroundHolder(view)
        backgroundDrawer.cornerRadii = radii8
        backgroundDrawer.applyBackground()
        if (view is BaseLayout) {
            (view as BaseLayout).setCornerRadius(radii8)
        }
        return radii8
    }
}

/**
 * Styles this class does not name fall through to the BaseViewManager interpreter.
 */
class `BorderedBgViewManager$$Interpreter` : StyleApplier() {

    @JvmField
    var fallbackInterpreter: StyleApplier? =null

    override fun applyStyle(
        vm: BaseViewManager,
        view: View,
        styleName: String,
        value: String?
    ) {
        // The cast assumes the registry maps this interpreter only to BorderedBgViewManager
        // instances. Any other manager throws ClassCastException here.
        val viewManager = vm as BorderedBgViewManager
        when (styleName) {
            "background-color" -> viewManager.setBackgroundColor(view, orDefault(value, ""))
            "background-image" -> viewManager.setBackgroundImage(view, orDefault(value, ""))
            "highlighted-background-color" -> viewManager.setBackgroundPressedColor(
                view,
                orDefault(value, "")
            )
            "selected-background-color" -> viewManager.setBackgroundSelectedColor(
                view,
                orDefault(value, "")
            )
            "border-color" -> viewManager.setBorderColor(view, orDefault(value, ""))
            "border-width" -> viewManager.setBorderWidth(view, orDefault(value, ""))
            "border-radius" -> viewManager.setCornerRadius(view, orDefault(value, ""))
            else -> {
                // The fallback is looked up once and cached. If the registry returns null, the
                // lookup repeats on the next call and the style is dropped.
                if (fallbackInterpreter == null) {
                    fallbackInterpreter =
                        ViewStyleRegistry
                            .getInstance()
                            .findInterpreter(BaseViewManager::class.java)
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
        val viewManager = vm as BorderedBgViewManager
        when (styleName) {
            "background-color" -> viewManager.setBackgroundColor(view, "")
            "background-image" -> viewManager.setBackgroundImage(view, "")
            "highlighted-background-color" -> viewManager.setBackgroundPressedColor(
                view,
                ""
            )
            "selected-background-color" -> viewManager.setBackgroundSelectedColor(
                view,
                ""
            )
            "border-color" -> viewManager.setBorderColor(view, "")
            "border-width" -> viewManager.setBorderWidth(view, "")
            "border-radius" -> viewManager.setCornerRadius(view, "")
            else -> {
                if (fallbackInterpreter == null) {
                    fallbackInterpreter =
                        ViewStyleRegistry
                            .getInstance()
                            .findInterpreter(BaseViewManager::class.java)
                }
                fallbackInterpreter?.resetStyle(viewManager, view, styleName)
            }
        }
    }
}
