/*
 * Builds a two-button alert layout in code, stacked vertically: a bold title, a fixed-size
 * scrollable message, a divider, then a row holding an optional left button, a thin vertical
 * divider and a right button. Everything is built once in init from the constructor values, so
 * later reads of those properties do not update the views. Button clicks pass through private
 * forwarder classes to the optional listeners. contentView gives callers the message view to
 * adjust.
 */
package app.share.dialog

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import app.anim.config.Dimens

class DialogView(
    context: Context,
    val title: String,
    val content: String,
    val leftBtnStr: String?,
    val onClickLeft: View.OnClickListener?,
    val rightBtnStr: String?,
    val onClickRight: View.OnClickListener?) : LinearLayout(context) {
    private lateinit var dialogTitle: TextView
    private lateinit var dialogContent: TextView
    private lateinit var mButtonContainer: LinearLayout
    /**
     * Assigned only when leftBtnStr has non-blank text; otherwise it stays uninitialized.
     */
    private lateinit var leftBtn: TextView
    private lateinit var rightBtn: TextView
    /**
     * Exposes the message TextView so callers can restyle it or change its text after
     * construction.
     */
    val contentView: TextView get() = dialogContent

    init {
        orientation = VERTICAL

        dialogTitle = TextView(context).apply {
            gravity = Gravity.CENTER_HORIZONTAL
            paint.isFakeBoldText = true
            textSize = 16f
            text = title
            setTextColor(Color.BLACK)
        }
        addView(dialogTitle, LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            gravity = Gravity.CENTER_HORIZONTAL
            topMargin = Dimens.titleTopMargin
        })

        // ScrollView has no orientation, so this sets the orientation of the dialog itself
        val scrollView = ScrollView(context).apply {
            orientation = VERTICAL
        }
        // Width and height are fixed from Dimens, so a longer message scrolls inside this box
        // instead of growing the dialog.
        addView(scrollView, LayoutParams(Dimens.contentWidth, Dimens.contentHeight).apply {
            gravity = Gravity.CENTER_HORIZONTAL
            topMargin = Dimens.contentTopMargin
            leftMargin = Dimens.horizontalMargin
            rightMargin = Dimens.horizontalMargin
        })

        dialogContent = TextView(context).apply {
            setTextColor(Dimens.contentTextColor)
            text = content
            // No extra spacing and a multiplier of 1.2, so each line is 1.2 times its normal
            // height.
            setLineSpacing(0f, 1.2f)
            textSize = 14f
        }
        scrollView.addView(dialogContent, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))

        val divider = View(context).apply {
            setBackgroundColor(Dimens.dividerColor)
        }
        // Full-width horizontal line that separates the message from the button row.
        addView(divider, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Dimens.dividerThickness).apply {
            topMargin = Dimens.titleTopMargin
        })

        mButtonContainer = LinearLayout(context)
        addView(mButtonContainer, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))

        // Null, empty or whitespace-only text skips the left button entirely, leaving only the
        // divider and the right button in the row.
        if (!leftBtnStr.isNullOrBlank()) {
            leftBtn = TextView(context).apply {
                background = GradientDrawable().apply {
                    shape = GradientDrawable.RECTANGLE
                    setColor(Color.WHITE)
                    // Radii are x,y pairs for top-left, top-right, bottom-right and bottom-left,
                    // so only the bottom-left corner is rounded.
                    cornerRadii = floatArrayOf(0f, 0f, 0f, 0f, 0f, 0f, Dimens.cornerRadius.toFloat(), Dimens.cornerRadius.toFloat())
                }
                text = leftBtnStr
                textSize = 16f
                setTextColor(Dimens.contentTextColor)
                gravity = Gravity.CENTER
                setOnClickListener(LeftClickForwarder())
            }
            // Width 0 with weight 1 splits the row's free width equally with the right button.
            mButtonContainer.addView(leftBtn, LayoutParams(0, Dimens.buttonHeight).apply {
                weight = 1f
            })
        }

        // Added even when the left button is skipped, so it then sits at the row's left edge.
        val buttonDivider = View(context).apply {
            setBackgroundColor(Dimens.dividerColor)
        }
        mButtonContainer.addView(buttonDivider, LayoutParams(Dimens.dividerThickness, LayoutParams.MATCH_PARENT))

        // Always created; a null rightBtnStr leaves it without text but still clickable.
        rightBtn = TextView(context).apply {
            background = GradientDrawable().apply {
                shape = GradientDrawable.RECTANGLE
                setColor(Color.WHITE)
                // Only the bottom-right pair is non-zero, mirroring the left button's rounded
                // corner.
                cornerRadii = floatArrayOf(0f, 0f, 0f, 0f, Dimens.cornerRadius.toFloat(), Dimens.cornerRadius.toFloat(), 0f, 0f)
            }
            text = rightBtnStr
            textSize = 16f
            setTextColor(Dimens.highlightTextColor)
            gravity = Gravity.CENTER
            setOnClickListener(RightClickForwarder())
        }
        // A blank but non-null leftBtnStr, e.g. " ", gives MATCH_PARENT. A null one gives width 0,
        // but as the only weighted child the button still takes all space left after the divider,
        // so both cases fill the row.
        mButtonContainer.addView(rightBtn, LayoutParams(if (leftBtnStr?.isBlank() == true) ViewGroup.LayoutParams.MATCH_PARENT else 0, Dimens.buttonHeight).apply {
            weight = 1f
        })
    }

    /**
     * Looks up onClickLeft at click time; a null listener makes the click do nothing.
     */
    private inner class LeftClickForwarder : View.OnClickListener {
        override fun onClick(v: View?) {
            onClickLeft?.onClick(v)
        }
    }

    private inner class RightClickForwarder : View.OnClickListener {
        override fun onClick(v: View?) {
            onClickRight?.onClick(v)
        }
    }
}
