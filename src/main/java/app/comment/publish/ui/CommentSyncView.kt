/*
 * Builds a panel with a sync checkbox and its label at the top start, and a confirm button with a
 * caption stacked in a column at the top end. Clicks on the checkbox go to CheckToggleListener,
 * which reads checkBox back from this view, so checkBox must be set before any click arrives.
 * confirmBtn is internal so code in the same module can drive its loading states.
 */
package app.comment.publish.ui

import android.content.Context
import android.view.Gravity
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import app.anim.config.Dimens

class CommentSyncView(context: Context) : FrameLayout(context) {
    internal lateinit var checkBox: CheckBoxView
    internal lateinit var confirmBtn: LoadingButton

    init {
        checkBox = CheckBoxView(context).apply {
            setOnClickListener(CheckToggleListener(this@CommentSyncView))
        }
        // The same spacing value serves as both width and height, so the checkbox is square.
        Dimens.smallSpace.let { margin ->
            addView(checkBox, LayoutParams(margin, margin, Gravity.START or Gravity.TOP).apply {
                topMargin = Dimens.checkMarginTop
            })
        }

        addView(TextView(context).apply {
            text = "同步想法到评论"
            textSize = 14f
            setTextColor(Dimens.textColor)
        }, LayoutParams(WRAP_CONTENT, WRAP_CONTENT, Gravity.START or Gravity.TOP).apply {
            leftMargin = Dimens.smallSpace
            topMargin = Dimens.checkMarginTop
        })

        LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            // The qualified this adds the column to the outer frame rather than to itself, and END
            // gravity places it opposite the checkbox.
            this@CommentSyncView.addView(this, FrameLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT, Gravity.END or Gravity.TOP))

            confirmBtn = LoadingButton(context)
            addView(confirmBtn, LinearLayout.LayoutParams(Dimens.confirmBtnSize, Dimens.confirmBtnSize).apply {
                gravity = Gravity.CENTER_HORIZONTAL
                weight = 1f
            })
            addView(TextView(context).apply {
                text = "点亮"
                setTextColor(Dimens.textColor)
                textSize = 10f
            }, LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT).apply {
                topMargin = Dimens.lightTopMargin
                gravity = Gravity.CENTER_HORIZONTAL
                weight = 0f
            })
        }
    }
}
