/*
 * Builds a rounded white input row in code: a LimitedEditText that fills the remaining width,
 * followed by a fixed-size resize icon centered vertically. Callers read the text and line count
 * through the properties. They set the hint, maximum character count, focus callback and
 * resize-click callback through the setters, which forward to the two child views.
 */
package app.publish.ui

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import app.anim.config.Dimens
import app.cache.image.MainThreadPoster
import app.ui.component.input.LimitedEditText
import app.util2.StringLogUtils
import com.lorrarex.android.community.supreme.R

class CommentEditor(context: Context) : LinearLayout(context) {
    var editText: LimitedEditText
    var resizeButton: ImageView
    var expanded = false

    val content: String
        get() = editText.text.toString()

    val lineCount: Int
        get() = editText.lineCount

    init {
        val radius = Dimens.cornerRadius

        orientation = HORIZONTAL
        background = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            // -0x1 is 0xFFFFFFFF as an ARGB int, which is opaque white.
            setColor(-0x1)
            cornerRadius = radius
        }
        setPadding(Dimens.paddingStart, Dimens.paddingTop, Dimens.paddingEnd, Dimens.paddingBottom)

        editText = LimitedEditText(getContext()).apply {
            // -0x1000000 is 0xFF000000, which is opaque black.
            setTextColor(-0x1000000)
            setHintTextColor(Dimens.hintColor)
            maxLines = 300
            textSize  = 16f
            setBackgroundColor(Color.TRANSPARENT)
            gravity = Gravity.TOP or Gravity.START
            isFocusable = true
            isFocusableInTouchMode = true
            setLineSpacing(4f, 1f)
            setPadding(0, 0, 0, 0)
            // Shows a toast whenever input reaches the count set by setMaxCount.
            addOnTextMaxCountListener {
                StringLogUtils.showToast("已达到最大字数", MainThreadPoster)
            }
        }
        // With weight 1, the text field takes the width left after the icon, whose weight is 0.
        addView(editText, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT).apply { weight = 1f })

        resizeButton = ImageView(getContext()).apply {
            setImageResource(R.drawable.ic_comment_produce_expand)
        }
        addView(resizeButton, LayoutParams(Dimens.iconSize, Dimens.iconSize).apply {
            weight = 0f
            gravity = Gravity.CENTER_VERTICAL
            leftMargin = Dimens.paddingBottom
        })

    }

    fun setComment(comment: String) {
        editText.setText(comment)
        // Moves the cursor to the end of the new text, so for "abc" the selection index is 3.
        editText.setSelection(comment.length)
    }

    fun setHitText(hitTex: String) {
        editText.hint = hitTex
    }

    fun setMaxCount(maxCount: Int) {
        editText.maxCount = maxCount
    }

    fun setOnHasFocusListener(listener: () -> Unit) {
        // Replaces any earlier focus listener on the text field.
        editText.setOnFocusChangeListener(CommentFocusListener(listener))
    }

    fun setResizeClickListener(onClickListener: (View) -> Unit) {
        resizeButton.setOnClickListener(ViewClickListener(onClickListener))
    }

    /**
     * Runs the callback only when focus is gained; losing focus is ignored.
     */
    class CommentFocusListener(private val onHasFocus: () -> Unit) : OnFocusChangeListener {
        override fun onFocusChange(v: View, hasFocus: Boolean) {
            if (hasFocus) {
                onHasFocus()
            }
        }
    }

}
