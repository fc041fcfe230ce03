/*
 * Builds a vertical info page: a title bar whose back icon finishes the hosting activity, then two
 * paragraphs of resource text that each carry one clickable span. Tapping the first span calls
 * callback.onDismiss, and tapping the email span calls callback.onError with that address. What
 * those calls do is left to the MessageCallback implementation.
 */
package app.complaint.infringement.view

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.ContextThemeWrapper
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.anim.config.Dimens
import com.lorrarex.android.community.supreme.R
import ui.titlebar.TitleBar

/**
 * 侵权密报说明页面
 */
class InfringementInfoView(context: Context, val callback: MessageCallback): LinearLayout(context) {
    /**
     * Both fields are assigned once in init after the title bar is added, so the children are
     * ordered title bar, excelText, emailText.
     */
    private val excelText:TextView
    private val emailText:TextView
    init {
        orientation = VERTICAL
        TitleBar.Builder(this@InfringementInfoView.context).apply {
            addLeftTopIcon(R.drawable.ic_return) {
                // unwrap a plain ContextWrapper to reach the hosting activity
                var hostContext: Context = this@InfringementInfoView.context
                // Only one wrapper layer is removed, and theme wrappers are kept because an
                // Activity is itself a ContextThemeWrapper; the cast then requires that the result
                // is an Activity.
                if (hostContext is ContextWrapper && hostContext !is ContextThemeWrapper) {
                    hostContext = hostContext.baseContext
                }
                (hostContext as? Activity)!!.finish()
            }
            setTitleStyle("侵犯权益")
            addView(titleBar,LayoutParams(
                LayoutParams.MATCH_PARENT,
                Dimens.titleBarHeight,
            ).apply {
                bottomMargin = Dimens.commonSpacing
            })
        }

        excelText = TextView(context).apply {
            text = getFillDataText()
            textSize = 14f
            setTextColor(Color.BLACK)
            val padding = Dimens.horizontalPadding
            setPadding(padding, 0, padding, 0)
            // LinkMovementMethod is what lets the ClickableSpan receive taps, and the transparent
            // highlight hides the pressed background on the link.
            movementMethod = LinkMovementMethod.getInstance()
            highlightColor = context.resources.getColor(com.bytedance.ugc.util.R.color.transparent)
        }
        addView(excelText, LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT
        ).apply {
            bottomMargin = Dimens.paragraphSpacing
        })

        emailText = TextView(context).apply {
            text = getSendEmailText()
            textSize = 14f
            setTextColor(Color.BLACK)
            val padding = Dimens.horizontalPadding
            setPadding(padding, 0, padding, 0)
            movementMethod = LinkMovementMethod.getInstance()
            highlightColor = context.resources.getColor(com.bytedance.ugc.util.R.color.transparent)
        }
        addView(emailText, LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT
        ).apply {
            bottomMargin = Dimens.paragraphSpacing
        })
    }

    /**
     * Formats txt2 with txt3 as its argument, then finds txt3 inside the result to place the span.
     * For example, if txt3 is 4 characters long and starts at index 10, the span covers 10 to 14.
     * The format string must contain the argument, because otherwise indexOf returns -1.
     */
    private fun getFillDataText(): SpannableString {
        val textInfo = context.getString(R.string.infringement_of_rights_txt3)
        val text = context.getString(R.string.infringement_of_rights_txt2, textInfo)
        return SpannableString(text).apply {
            val start = text.indexOf(textInfo)
            setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    callback.onDismiss()
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    // This link is drawn in linkColor without an underline, unlike the email link.
                    ds.isUnderlineText = false
                    ds.color = Dimens.linkColor
                }

            }, start, start + textInfo.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        }
    }

    /**
     * Same pattern as getFillDataText, using txt4 and txt5; the matched email string is passed
     * unchanged to onError.
     */
    private fun getSendEmailText(): SpannableString {
        val email = context.getString(R.string.infringement_of_rights_txt5)
        val text = context.getString(R.string.infringement_of_rights_txt4, email)
        return SpannableString(text).apply {
            val start = text.indexOf(email)
            setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    callback.onError(email)
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.isUnderlineText = true
                    ds.color = Dimens.linkColor
                }

            }, start, start + email.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        }
    }
}
