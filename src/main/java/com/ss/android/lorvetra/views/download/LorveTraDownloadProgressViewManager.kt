/*
 * Defines the "DownloadButton" view type, a text view manager whose views are DownloadButton
 * instances with per-state colors. Each setter takes a raw style string and returns early when it
 * is empty. Otherwise it parses colors with Color.parseColor or sizes with DimensionParser and
 * pushes the result onto the button. The three border setters first pass the string to the
 * inherited handler of the same name, so both the base styling and the button receive it. The
 * interpreter maps eight style names to these setters and forwards the rest to the text view
 * interpreter.
 */
package com.ss.android.lorvetra.views.download

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import androidx.annotation.NonNull
import com.ss.android.lorvetra.annotations.view.LorveTraViewStyle
import com.ss.android.lorvetra.uimanager.BaseViewManager
import com.ss.android.lorvetra.views.text.LorveTraTextViewManager
import app.util2.StringLogUtils
import app.lorvetra.page.StyleApplier
import app.style.apply.ViewStyleRegistry
import ui.support.DimensionParser
import app.download.status.DownloadButton
import app.lorvetra.text.StatusTextView

open class LorveTraDownloadProgressViewManager : LorveTraTextViewManager() {

    override fun getViewName(): String {
        return "DownloadButton"
    }

    /**
     * Both creation methods return a DownloadButton, which every cast in the interpreter depends
     * on.
     */
    override fun createView(context: Context): View {
        return DownloadButton(context)
    }

    override fun createTextView(context: Context): StatusTextView {
        return DownloadButton(context)
    }

    @LorveTraViewStyle("border-color")
    fun setBorderColor(@NonNull button: DownloadButton, value: String) {
        // Called before the empty check, so the inherited handler sees even an empty value, such
        // as the one sent on reset.
        super.setBorderColor(button, value)
        if (TextUtils.isEmpty(value)) {
            return
        }
        try {
            // Color.parseColor accepts forms like "#RRGGBB" and "#AARRGGBB" and throws
            // IllegalArgumentException on anything else. That exception is logged and the button
            // is left unchanged.
            val color = Color.parseColor(value)
            // Only a parsed value of exactly 0, that is "#00000000", is skipped. "#000000" parses
            // to opaque black, 0xFF000000, and is applied.
            if (color != 0) {
                button.setBorderColor(color)
            }
        } catch (e: IllegalArgumentException) {
            StringLogUtils.logIllegalArgument("颜色解析错误：", value, e)
        }
    }

    @LorveTraViewStyle("border-width")
    fun setBorderWidth(@NonNull button: DownloadButton, value: String) {
        super.setBorderWidth(button, value)
        if (TextUtils.isEmpty(value)) {
            return
        }
        // The string is converted to a size using the button's context before being passed to the
        // button.
        val width = DimensionParser.parseDimension(button.context, value)
        button.setBorderWidth(width)
    }

    @LorveTraViewStyle("border-radius")
    fun setCornerRadius(@NonNull button: DownloadButton, value: String) {
        super.setCornerRadius(button, value)
        if (TextUtils.isEmpty(value)) {
            return
        }
        val radius = DimensionParser.parseDimension(button.context, value)
        // Same conversion as border width, applied as the button's corner radius.
        button.setRadius(radius)
    }

    @LorveTraViewStyle("download-text-color")
    fun setDownloadingTextColor(@NonNull button: DownloadButton, value: String) {
        // There is no inherited handler to call here, so an empty value returns at once and leaves
        // the current color on the button.
        if (TextUtils.isEmpty(value)) {
            return
        }
        try {
            val color = Color.parseColor(value)
            if (color != 0) {
                button.setDownloadingTextColor(color)
            }
        } catch (e: IllegalArgumentException) {
            // Logged with the offending value; the button keeps whatever color it had.
            StringLogUtils.logIllegalArgument("颜色解析错误：", value, e)
        }
    }

    @LorveTraViewStyle("idle-color")
    fun setIdleBackground(@NonNull button: DownloadButton, value: String) {
        if (TextUtils.isEmpty(value)) {
            return
        }
        try {
            val color = Color.parseColor(value)
            if (color != 0) {
                button.setIdleBackroundColor(color)
            }
        } catch (e: IllegalArgumentException) {
            StringLogUtils.logIllegalArgument("颜色解析错误：", value, e)
        }
    }

    @LorveTraViewStyle("idle-text-color")
    fun setIdleTextColor(@NonNull button: DownloadButton, value: String) {
        if (TextUtils.isEmpty(value)) {
            return
        }
        try {
            val color = Color.parseColor(value)
            if (color != 0) {
                button.setIdleTextColor(color)
            }
        } catch (e: IllegalArgumentException) {
            StringLogUtils.logIllegalArgument("颜色解析错误：", value, e)
        }
    }

    @LorveTraViewStyle("reached-color")
    fun setReachedColorColor(@NonNull button: DownloadButton, value: String) {
        if (TextUtils.isEmpty(value)) {
            return
        }
        try {
            val color = Color.parseColor(value)
            if (color != 0) {
                button.setReachedColor(color)
            }
        } catch (e: IllegalArgumentException) {
            StringLogUtils.logIllegalArgument("颜色解析错误：", value, e)
        }
    }

    @LorveTraViewStyle("unreached-color")
    fun setUnReachedColor(@NonNull button: DownloadButton, value: String) {
        if (TextUtils.isEmpty(value)) {
            return
        }
        try {
            val color = Color.parseColor(value)
            if (color != 0) {
                button.setUnreachedColor(color)
            }
        } catch (e: IllegalArgumentException) {
            StringLogUtils.logIllegalArgument("颜色解析错误：", value, e)
        }
    }
}

// Applies and resets the download button styles, delegating all others to the text view interpreter.
class `LorveTraDownloadProgressViewManager$$Interpreter` : StyleApplier() {
    /**
     * Cached text view interpreter, fetched from the registry the first time a style name outside
     * the eight below arrives.
     */
    var delegate: StyleApplier? = null
    override fun applyStyle(manager: BaseViewManager, view: View, styleName: String, styleValue: String?) {
        val viewManager= manager as LorveTraDownloadProgressViewManager
        // Each branch passes orDefault(styleValue, "") as the value. An empty result makes the
        // setter return early, after the inherited call for the three border styles.
        when(styleName) {
            "border-color" -> viewManager.setBorderColor(view as DownloadButton, orDefault(styleValue, ""))
            "border-width" -> viewManager.setBorderWidth(view as DownloadButton, orDefault(styleValue, ""))
            "border-radius" -> viewManager.setCornerRadius(view as DownloadButton, orDefault(styleValue, ""))
            "download-text-color" -> viewManager.setDownloadingTextColor(view as DownloadButton, orDefault(styleValue, ""))
            "idle-text-color" -> viewManager.setIdleTextColor(view as DownloadButton, orDefault(styleValue, ""))
            "reached-color" -> viewManager.setReachedColorColor(view as DownloadButton, orDefault(styleValue, ""))
            "unreached-color" -> viewManager.setUnReachedColor(view as DownloadButton, orDefault(styleValue, ""))
            "idle-color" -> viewManager.setIdleBackground(view as DownloadButton, orDefault(styleValue, ""))
            else -> {
                if (delegate == null) {
                    delegate = ViewStyleRegistry.getInstance()
                        .findInterpreter(LorveTraTextViewManager::class.java)
                }
                delegate?.applyStyle(viewManager, view, styleName, styleValue)
            }
        }


    }

    override fun resetStyle(manager: BaseViewManager, view: View, styleName: String) {
        val viewManager= manager as LorveTraDownloadProgressViewManager
        // Reset sends an empty string to each setter. The border styles still reach their
        // inherited handlers, while the color styles return before touching the button, so the
        // button keeps its last color.
        when(styleName) {
            "border-color" -> viewManager.setBorderColor(view as DownloadButton, "")
            "border-width" -> viewManager.setBorderWidth(view as DownloadButton, "")
            "border-radius" -> viewManager.setCornerRadius(view as DownloadButton, "")
            "download-text-color" -> viewManager.setDownloadingTextColor(view as DownloadButton, "")
            "idle-text-color" -> viewManager.setIdleTextColor(view as DownloadButton, "")
            "reached-color" -> viewManager.setReachedColorColor(view as DownloadButton, "")
            "unreached-color" -> viewManager.setUnReachedColor(view as DownloadButton, "")
            "idle-color" -> viewManager.setIdleBackground(view as DownloadButton, "")
            else -> {
                if (delegate == null) {
                    delegate = ViewStyleRegistry.getInstance()
                        .findInterpreter(LorveTraTextViewManager::class.java)
                }
                delegate?.resetStyle(viewManager, view, styleName)
            }
        }
    }
}
