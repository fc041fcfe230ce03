/*
 * Defines the "CountDownView" view type, a text view manager whose views are CountDownTextView
 * instances and whose extra events set holds "onfinish". Its interpreter handles "duration" and
 * "text" itself and forwards every other style name to the interpreter of LorveTraTextViewManager.
 * Setting text goes through the inherited text handler first, then records the same string as the
 * count-down's original text.
 */
package com.ss.android.lorvetra.views.countdown

import android.content.Context
import android.view.View
import androidx.annotation.NonNull
import com.ss.android.lorvetra.annotations.view.LorveTraViewStyle
import com.ss.android.lorvetra.uimanager.BaseViewManager
import com.ss.android.lorvetra.views.text.LorveTraTextViewManager
import app.lorvetra.page.StyleApplier
import app.style.apply.ViewStyleRegistry
import ui.countdown.CountDownTextView
import app.lorvetra.text.StatusTextView

open class LorveTraCountDownViewManager : LorveTraTextViewManager() {

    override fun getViewName(): String {
        return "CountDownView"
    }

    /**
     * Both creation paths here return CountDownTextView, which the casts in setText and in the
     * interpreter depend on.
     */
    override fun createView(context: Context): View {
        return CountDownTextView(context)
    }

    @LorveTraViewStyle("duration")
    fun setDuration(textView: CountDownTextView, duration: Int) {
        textView.setDuration(duration)
    }

    @NonNull
    override fun getExtraEvents(): Set<String> {
        return countDownEvents
    }


    @LorveTraViewStyle("text")
    override fun setText(textView: StatusTextView, text: String) {
        super.setText(textView, text)
        // Runs after the inherited setter, so the string reaches the view through both the normal
        // text path and setOriginText.
        val countDownView = textView as CountDownTextView
        countDownView.setOriginText(text)
    }

    override fun createTextView(context: Context): StatusTextView {
        return CountDownTextView(context)
    }

    companion object {
        @JvmField
        var countDownEvents: Set<String>
        init {
            hashSetOf<String>().apply {
                add("onfinish")
            }.also { countDownEvents = it }
        }
    }
}

// Applies and resets the count-down styles, delegating all others to the text view interpreter.
class `LorveTraCountDownViewManager$$Interpreter` : StyleApplier() {
    var delegate: StyleApplier? = null
    override fun applyStyle(manager: BaseViewManager, view: View, styleName: String, styleValue: String?) {
        val viewManager= manager as LorveTraCountDownViewManager
        when(styleName) {
            "duration" -> {
                val countDown = view as CountDownTextView
                // 0 is passed as parseInt's fallback, the same value resetStyle writes back.
                viewManager.setDuration(countDown, parseInt(styleValue, 0))
            }
            "text" ->{
                val originText = view as StatusTextView
                viewManager.setText(originText, orDefault(styleValue, ""))
            }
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
        val viewManager= manager as LorveTraCountDownViewManager
        when(styleName) {
            "duration" -> {
                val countDown = view as CountDownTextView
                viewManager.setDuration(countDown, 0)
            }
            "text" ->{
                val originText = view as StatusTextView
                // Reset goes through the manager's setText, so the original text is cleared to
                // empty as well.
                viewManager.setText(originText, "")
            }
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
