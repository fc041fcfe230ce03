/*
 * Maps named text styles onto a StatusTextView, then turns the stored state into the final text,
 * spans and colours. Some setters annotated with LorveTraViewStyle act on the view at once, such
 * as alignment, ellipsis, size and spacing. Others only store values on the view: default content,
 * line height and the colour slots in its bounds array. onViewRecycled reads that stored state, so
 * it must run after the setters of a pass. The Interpreter class at the end maps style names to
 * the setters, applies or resets them with defaults that mirror the annotations, and hands any
 * other name to the interpreter found for BorderedBgViewManager.
 */
package com.ss.android.lorvetra.views.text

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.view.Gravity
import android.view.View

import androidx.annotation.CallSuper

import com.ss.android.lorvetra.annotations.view.LorveTraViewStyle
import com.ss.android.lorvetra.uimanager.BaseViewManager
import com.ss.android.lorvetra.uimanager.BorderedBgViewManager

import app.detail.util.LorveTraUtils
import ui.support.DimensionParser
import app.lorvetra.page.StyleApplier
import app.lorvetra.text.FixedLineHeightSpan
import app.lorvetra.text.StatusTextView
import app.lorvetra.text.TextStatus
import app.style.apply.ViewStyleRegistry
import app.util2.StringLogUtils

import org.json.JSONException
import org.json.JSONObject

open class LorveTraTextViewManager : BorderedBgViewManager() {

    override fun getViewName() = "Text"

    override fun createView(context: Context): View {
        return createTextView(context)
    }

    /**
     * Applies the collected text state: default text, text functions, fixed line height
     * and the normal / pressed / selected colours.
     */
    @CallSuper
    override fun onViewRecycled(view: View) {
        // This cast throws ClassCastException for any view that is not a StatusTextView, for
        // example one not built by createTextView.
        val textView = view as StatusTextView

        // A non-empty default content from setDefault replaces whatever setText stored, so the
        // default wins when both were applied.
        if (!TextUtils.isEmpty(textView.content)) {
            textView.functionName = textView.content
        }

        // Walking the list backwards nests the functions: with functions [A, B] and text "x", B
        // formats "x" first and A formats B's result, giving A(B(x)).
        for (i in textView.textFunctions.indices.reversed()) {
            val function = textView.textFunctions[i]
            textView.functionName = function.format(textView.functionName)
        }
        // Clearing stops the same functions from being applied again to already formatted text on
        // a later pass.
        textView.textFunctions.clear()
        textView.text = textView.functionName

        val content = textView.text
        // Only a positive line height is applied, and empty text is skipped because a span over
        // zero characters would change nothing.
        if (textView.lineHeight > 0 && content != null && content.isNotEmpty()) {
            // Font padding is switched off while the fixed-height span sets the line height.
            textView.includeFontPadding = false
            val ssb = SpannableString(content)
            ssb.setSpan(FixedLineHeightSpan(textView.lineHeight.toFloat()), 0,
                    content.toString().length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
            textView.text = ssb
            // Setting -1 makes the check above fail until a new line height is stored, so the span
            // is not added again on a later pass.
            textView.lineHeight = -1
        }

        // [0] normal colour, [1] pressed colour, [2] selected colour, [3] number of colours set
        val bounds = textView.bounds
        // The counter rises on each accepted colour setter call, not once per distinct slot, so
        // setting the normal colour twice also gives 2 and takes the state-list path.
        if (bounds[3] > 0) {
            run {
                // A lone non-zero normal colour is applied directly. Every other combination
                // builds the state list below.
                if (bounds[3] == 1 && bounds[0] != 0) {
                    textView.setTextColor(bounds[0])
                    return@run
                }

                // ColorStateList uses the first state set that matches. Pressed is therefore
                // checked before selected, and the empty set, which matches every state, must stay
                // last as the fallback.
                val stateSelected = intArrayOf(android.R.attr.state_selected)
                val stateNormal = IntArray(0)
                val states = arrayOf(
                        intArrayOf(android.R.attr.state_pressed), stateSelected, stateNormal)
                val colors = intArrayOf(
                        bounds[1], bounds[2],
                        if (bounds[0] != -1) bounds[0] else textView.textColors.getColorForState(states[2], -1))
                textView.setTextColor(ColorStateList(states, colors))
            }
        }
    }

    open fun createTextView(context: Context): StatusTextView {
        val textView = StatusTextView(context, null, 0)
        // This is the same gravity as text-align "left", the annotated default, so a fresh view
        // matches a reset one.
        textView.gravity = Gravity.START or Gravity.CENTER_VERTICAL
        return textView
    }

    @LorveTraViewStyle(value = "text-align", defaultString = "left")
    fun setAlignment(view: StatusTextView, textAlignment: String) {

        // Unknown values leave the gravity unchanged.
        when (textAlignment) {
            "left" -> view.gravity = Gravity.START or Gravity.CENTER_VERTICAL
            "right" -> view.gravity = Gravity.END or Gravity.CENTER_VERTICAL
            "center" -> view.gravity = Gravity.CENTER
        }
    }

    /**
     * set default content of TextView.
     *
     * @param view    the view
     * @param content the default text
     */
    @LorveTraViewStyle(value = "LorveTra-Default-Attribute")
    fun setDefault(view: StatusTextView, content: String?) {
        // Null or empty input is ignored, so resetting this style with "" does not clear content
        // stored earlier.
        if (!TextUtils.isEmpty(content)) {
            view.content = content
        }
    }

    @LorveTraViewStyle(value = "download-status-text")
    fun setDownloadStatusText(view: StatusTextView, textMap: JSONObject?) {
        // A null map makes textMap!! throw. That exception, like any other thrown while filling
        // the fields, is caught and reported below, and view.status stays the TextStatus created
        // on the first line, with whatever fields were set before the throw.
        try {
            view.status = TextStatus()
            view.status.idle = textMap!!.optString("idle")
            view.status.start = textMap.optString("start")
            view.status.active = textMap.optString("active")
            view.status.paused = textMap.optString("paused")
            view.status.failed = textMap.optString("failed")
            view.status.installed = textMap.optString("installed")
            view.status.finished = textMap.optString("finished")
            // optInt returns 0 for a missing key, so each progress flag is true when its key is
            // missing, zero or negative. For example, "withProgress": 1 gives false.
            view.status.withProgress = textMap.optInt("withProgress") <= 0
            view.status.pausedWithProgress = textMap.optInt("paused-with-progress") <= 0
            view.status.activeWithProgress = textMap.optInt("active-with-progress") <= 0
        } catch (e: Exception) {
            LorveTraUtils.reportIllegalArgument("下载状态文本解析错误：$textMap")
        }

    }

    @LorveTraViewStyle(value = "line-break-mode", defaultString = "none")
    fun setEllipsize(view: StatusTextView, lineBreakMode: String) {

        // Any other value, including the default "none", removes ellipsizing.
        when (lineBreakMode) {
            "middle" -> view.ellipsize = TextUtils.TruncateAt.MIDDLE
            "head" -> view.ellipsize = TextUtils.TruncateAt.START
            "end" -> view.ellipsize = TextUtils.TruncateAt.END
            else -> view.ellipsize = null
        }
    }

    @LorveTraViewStyle(value = "include-font-padding")
    fun setIncludeFontPadding(view: StatusTextView, include: Boolean) {
        view.includeFontPadding = include
    }

    /**
     * set line height for every line.
     *
     * @param view       the view
     * @param lineHeight line height value
     */
    @LorveTraViewStyle(value = "line-height")
    fun setLineHeight(view: StatusTextView, lineHeight: String) {
        // onViewRecycled turns the line height into a FixedLineHeightSpan only when it is
        // positive.
        view.setLineHeight(DimensionParser.parseDimension(view.context, lineHeight))
    }

    @LorveTraViewStyle(value = "line-spacing-multiplier", defaultFloat = 1f)
    fun setLineSpacineMultiplier(view: StatusTextView, lineSpacineMultiplier: Float) {
        // This keeps the current extra spacing so only the multiplier changes; setLineSpacing
        // below does the reverse.
        view.setLineSpacing(view.lineSpacingExtra, lineSpacineMultiplier)
    }

    /**
     * set line spacing for multi-line text
     *
     * @param view    the view
     * @param spacing extra spacing between lines.
     */
    @LorveTraViewStyle(value = "line-spacing")
    fun setLineSpacing(view: StatusTextView, spacing: Float) {
        view.setLineSpacing(spacing, view.lineSpacingMultiplier)
    }

    /**
     * set maximum line count.
     *
     * @param view  the view
     * @param count 整数形式的最大行数， 如果count小于等于0，则表示没有任何限制。
     */
    @LorveTraViewStyle(value = "max-lines", defaultInt = Integer.MAX_VALUE)
    fun setMaxLines(view: StatusTextView, count: Int) {
        // A count of zero or less means no line limit.
        if (count <= 0) {
            view.setSingleLine(false)
            view.maxLines = Integer.MAX_VALUE
        } else if (count == 1) {
            view.setSingleLine()
        } else {
            view.setSingleLine(false)
            view.maxLines = count
        }

        // Ellipsize is always set here, so it overrides line-break-mode whenever max-lines is
        // applied after it.
        view.ellipsize = TextUtils.TruncateAt.END
    }

    @LorveTraViewStyle(value = "text")
    open fun setText(textView: StatusTextView, content: String) {
        // functionName is the text that onViewRecycled formats with the text functions, so it is
        // stored here as well as shown at once.
        textView.functionName = content
        textView.text = content
    }

    @LorveTraViewStyle(value = "color")
    fun setTextColor(view: StatusTextView, color: String) {
        // Empty input returns before parsing, so a reset with "" keeps the stored slot and the
        // count.
        if (TextUtils.isEmpty(color)) return
        try {
            val intColor = Color.parseColor(color)
            // A parsed value of 0, for example "#00000000", is neither stored nor counted.
            if (intColor != 0) {
                val bounds = view.bounds
                // Slot 0 is the normal colour; it takes effect only when onViewRecycled runs.
                bounds[0] = intColor
                bounds[3] = bounds[3] + 1
            }
        } catch (e: IllegalArgumentException) {
            StringLogUtils.logIllegalArgument("颜色解析错误：", color!!, e)
        }

    }

    @LorveTraViewStyle(value = "text-decoration")
    fun setTextDecoration(view: StatusTextView, decoration: String) {
        // "line-through" leaves an earlier underline in place, and "underline" leaves
        // strike-through, so both can be active. Any other value clears both.
        if (decoration == "line-through") {
            view.paint.isStrikeThruText = true

        } else if (decoration == "underline") {
            view.paint.isUnderlineText = true
        } else {
            view.paint.isStrikeThruText = false
            view.paint.isUnderlineText = false
        }
    }

    @LorveTraViewStyle(value = "transformer")
    fun setTextFunction(view: StatusTextView, functionNames: String) {
        view.setTextFunction(functionNames)
    }

    @LorveTraViewStyle(value = "highlighted-text-color")
    fun setTextPressedColor(view: StatusTextView, color: String?) {
        if (TextUtils.isEmpty(color)) return
        try {
            val intColor = Color.parseColor(color)
            if (intColor != 0) {
                val bounds = view.bounds
                // Slot 1 becomes the pressed-state colour in the list built by onViewRecycled.
                bounds[1] = intColor
                bounds[3] = bounds[3] + 1
            }
        } catch (e: IllegalArgumentException) {
            StringLogUtils.logIllegalArgument("颜色解析错误：", color!!, e)
        }

    }

    @LorveTraViewStyle(value = "selecteded-text-color")
    fun setTextSelectedColor(view: StatusTextView, color: String?) {
        if (TextUtils.isEmpty(color)) return
        try {
            val intColor = Color.parseColor(color)
            if (intColor != 0) {
                val bounds = view.bounds
                // Slot 2 becomes the selected-state colour in the list built by onViewRecycled.
                bounds[2] = intColor
                bounds[3] = bounds[3] + 1
            }
        } catch (e: IllegalArgumentException) {
            StringLogUtils.logIllegalArgument("颜色解析错误：", color!!, e)
        }

    }

    @LorveTraViewStyle(value = "font-size", defaultString = "14")
    fun setTextSize(view: StatusTextView, fontSize: String) {
        DimensionParser.applyTextSize(view, fontSize)
    }

    @LorveTraViewStyle(value = "font-style", defaultString = "normal")
    fun setTextStyle(view: StatusTextView, style: String) {
        // Any value other than these three leaves the typeface unchanged.
        when (style) {
            "italic", "oblique" -> view.setTypeface(Typeface.DEFAULT, Typeface.ITALIC)
            "normal" -> view.setTypeface(Typeface.DEFAULT, Typeface.NORMAL)
        }
    }

    @LorveTraViewStyle(value = "font-weight", defaultString = "normal")
    fun setTextWeight(view: StatusTextView, weight: String) {
        // Only the exact string "bold" turns fake bold on. Any other weight, for example "600",
        // turns it off.
        view.paint.isFakeBoldText = weight == "bold"
    }
}

/**
 * Applies and resets text styles by name; unknown names go to the interpreter of
 * [BorderedBgViewManager].
 */
class `LorveTraTextViewManager$$Interpreter` : StyleApplier() {
    /**
     * The interpreter is cached after the first successful lookup. If the registry finds none, the
     * field stays null and the lookup repeats on each unknown name.
     */
    @JvmField
    var fallbackInterpreter: StyleApplier? = null

    override fun applyStyle(viewManager: BaseViewManager, view: View, styleName: String, styleValue: String?) {
        val manager = viewManager as LorveTraTextViewManager

        // The second argument in each case repeats the default given in the matching setter's
        // annotation, such as "none" for line-break-mode and "14" for font-size.
        when (styleName) {
            "line-break-mode" -> manager.setEllipsize(view as StatusTextView, orDefault(styleValue, "none"))
            "transformer" -> manager.setTextFunction(view as StatusTextView, orDefault(styleValue, ""))
            "color" -> manager.setTextColor(view as StatusTextView, orDefault(styleValue, ""))
            "highlighted-text-color" -> manager.setTextPressedColor(view as StatusTextView, orDefault(styleValue, ""))
            "selecteded-text-color" -> manager.setTextSelectedColor(view as StatusTextView, orDefault(styleValue, ""))
            "download-status-text" -> {
                val textView = view as StatusTextView

                var value: JSONObject? = null
                // A null value skips parsing. Invalid JSON is reported and also leaves the value
                // null, and setDownloadStatusText receives that null.
                if (styleValue != null) {
                    try {
                        value = JSONObject(styleValue)
                    } catch (e: JSONException) {
                        LorveTraUtils.reportThrowable(e)
                    }

                }
                manager.setDownloadStatusText(textView, value)
            }

            "text" -> manager.setText(view as StatusTextView, orDefault(styleValue, ""))
            "max-lines" -> manager.setMaxLines(view as StatusTextView, parseInt(styleValue, Integer.MAX_VALUE))
            "font-size" -> manager.setTextSize(view as StatusTextView, orDefault(styleValue, "14"))
            "font-style" -> manager.setTextStyle(view as StatusTextView, orDefault(styleValue, "normal"))
            "font-weight" -> manager.setTextWeight(view as StatusTextView, orDefault(styleValue, "normal"))
            "text-align" -> manager.setAlignment(view as StatusTextView, orDefault(styleValue, "left"))
            "text-decoration" -> manager.setTextDecoration(view as StatusTextView, orDefault(styleValue, ""))
            "LorveTra-Default-Attribute" -> manager.setDefault(view as StatusTextView, orDefault(styleValue, ""))
            "line-height" -> manager.setLineHeight(view as StatusTextView, orDefault(styleValue, ""))
            "line-spacing-multiplier" -> manager.setLineSpacineMultiplier(view as StatusTextView, parseFloat(styleValue, 1f))
            "line-spacing" -> manager.setLineSpacing(view as StatusTextView, parseFloat(styleValue, 0f))
            "include-font-padding" -> manager.setIncludeFontPadding(view as StatusTextView, parseBoolean(styleValue, false))
            else -> {
                if (fallbackInterpreter == null) {
                    fallbackInterpreter = ViewStyleRegistry.getInstance().findInterpreter(BorderedBgViewManager::class.java)
                }
                // A name handled neither here nor by the fallback is ignored without any report.
                if (fallbackInterpreter != null) {
                    fallbackInterpreter!!.applyStyle(manager, view, styleName, styleValue)
                }
            }
        }
    }

    override fun resetStyle(viewManager: BaseViewManager, view: View, styleName: String) {
        val manager = viewManager as LorveTraTextViewManager

        // Reset passes the annotation defaults directly. The colour setters and setDefault return
        // early on "", so those resets leave earlier stored state in place.
        when (styleName) {
            "line-break-mode" -> manager.setEllipsize(view as StatusTextView, "none")
            "transformer" -> manager.setTextFunction(view as StatusTextView, "")
            "color" -> manager.setTextColor(view as StatusTextView, "")
            "highlighted-text-color" -> manager.setTextPressedColor(view as StatusTextView, "")
            "selecteded-text-color" -> manager.setTextSelectedColor(view as StatusTextView, "")
            "download-status-text" -> manager.setDownloadStatusText(view as StatusTextView, null)

            "text" -> manager.setText(view as StatusTextView, "")
            "font-size" -> manager.setTextSize(view as StatusTextView, "14")
            "max-lines" -> manager.setMaxLines(view as StatusTextView, Integer.MAX_VALUE)
            "font-style" -> manager.setTextStyle(view as StatusTextView, "normal")
            "font-weight" -> manager.setTextWeight(view as StatusTextView, "normal")
            "text-align" -> manager.setAlignment(view as StatusTextView, "left")
            "text-decoration" -> manager.setTextDecoration(view as StatusTextView, "")
            "include-font-padding" -> manager.setIncludeFontPadding(view as StatusTextView, false)
            "LorveTra-Default-Attribute" -> manager.setDefault(view as StatusTextView, "")
            "line-height" -> manager.setLineHeight(view as StatusTextView, "")
            "line-spacing-multiplier" -> manager.setLineSpacineMultiplier(view as StatusTextView, 1f)
            "line-spacing" -> manager.setLineSpacing(view as StatusTextView, 0f)
            else -> {
                // This uses the same lazy lookup as applyStyle and shares its cached field.
                if (fallbackInterpreter == null) {
                    fallbackInterpreter = ViewStyleRegistry.getInstance().findInterpreter(BorderedBgViewManager::class.java)
                }
                if (fallbackInterpreter != null) {
                    fallbackInterpreter!!.resetStyle(manager, view, styleName)
                }
            }
        }
    }
}
