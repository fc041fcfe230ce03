/*
 * Builds a rounded white card that lists a category's sources and rules, stacked vertically in the
 * order the children are added: a source heading, a flow of source items capped at two rows, a
 * full-width slot for a collapse button, a rule heading and a vertical list for rule rows. The
 * pull-down button starts hidden; UnfoldStateUpdater decides when it shows, FoldClickListener
 * expands the flow and adds the collapse button, and UnfoldClickListener collapses it again. The
 * fields are public so those helpers and the code filling the card can reach the child views.
 */
package app.ui.source.rule

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isGone
import com.lorrarex.android.community.supreme.R
import app.client.main.core.common.component.FlowLayout
import app.anim.config.Dimens

class RuleCategoryView(context: Context) : LinearLayout(context) {
    val filterSource: TextView
    val sourceFlowLayoutContainer: FrameLayout
    val sourceFlowLayout: FlowLayout
    val unfoldButton: ImageView
    val foldButtonContainer: FrameLayout
    /**
     * Null until the first expand; FoldClickListener then creates it inside foldButtonContainer,
     * and both click listeners toggle its visibility.
     */
    var foldButton: ImageView? = null
    val filterRule: TextView
    val ruleContainer: LinearLayout

    init {
        orientation = VERTICAL
        background = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            // The corner radius reuses Dimens.padding rather than a separate radius value.
            setCornerRadius(Dimens.padding.toFloat())
            setColor(Color.WHITE)
        }

        filterSource = TextView(context).also { textView ->
            textView.textSize = 14F
            textView.setTextColor(Dimens.textColor)
            addView(textView, LayoutParams(WRAP_CONTENT, WRAP_CONTENT).also { params ->
                val margin = Dimens.margin
                params.topMargin = margin
                params.leftMargin = margin
                params.rightMargin = margin
            })
        }

        sourceFlowLayoutContainer = FrameLayout(context).also { fb ->
            val wrapperPadding = Dimens.verticalPadding
            fb.setPadding(0, wrapperPadding, 0, wrapperPadding)
            addView(fb, LayoutParams(MATCH_PARENT, WRAP_CONTENT).also { params ->
                val margin = Dimens.margin
                params.leftMargin = margin
                params.rightMargin = margin
            })
        }
        sourceFlowLayout = FlowLayout(context).also {
            // With limitedRows on, the flow starts collapsed at maxRows; FoldClickListener clears
            // the flag and UnfoldClickListener sets it back.
            it.maxRows = 2
            it.limitedRows = true
            sourceFlowLayoutContainer.addView(it, FrameLayout.LayoutParams(
                MATCH_PARENT,
                WRAP_CONTENT,
            ))
        }
        // This slot sits below the source flow and has zero height until a collapse button is
        // added to it.
        foldButtonContainer = FrameLayout(context).also {
            addView(it, LayoutParams(MATCH_PARENT, WRAP_CONTENT))
        }
        unfoldButton = ImageView(context).also { button ->
            button.setImageResource(R.drawable.ic_pull_down)
            button.setOnClickListener(FoldClickListener(this))
            button.isGone = true
            val buttonSize = Dimens.iconSize
            // Added after the flow layout, so the FrameLayout draws the button over the flow's
            // bottom-right corner instead of below it.
            sourceFlowLayoutContainer.addView(button, FrameLayout.LayoutParams(
                buttonSize, buttonSize
            ).also { params ->
                params.gravity = Gravity.RIGHT or Gravity.BOTTOM
                params.bottomMargin = Dimens.bottomMargin
            })
        }

        filterRule = TextView(context).also { textView ->
            textView.textSize = 14F
            textView.setTextColor(Dimens.textColor)
            addView(textView, LayoutParams(WRAP_CONTENT, WRAP_CONTENT).also { params ->
                val margin = Dimens.margin
                params.leftMargin = margin
                params.rightMargin = margin
                params.topMargin = Dimens.ruleTopMargin
            })
        }
        ruleContainer = LinearLayout(context).also { container ->
            container.orientation = VERTICAL
            addView(container, LayoutParams(MATCH_PARENT, WRAP_CONTENT).also { params ->
                val margin = Dimens.margin
                params.leftMargin = margin
                params.rightMargin = margin
                params.topMargin = Dimens.containerTopMargin
            })
        }

        setPadding(0, 0, 0, Dimens.bottomPadding)
    }
}
