/*
 * Stacks a black title line above a description line in a vertical LinearLayout; both are 14sp,
 * and callers fill the public TextViews.
 */
package app.ui.source.rule

import android.content.Context
import android.graphics.Color
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.LinearLayout
import android.widget.TextView
import app.anim.config.Dimens

class RuleSummaryView(context: Context) : LinearLayout(context) {
    val titleTextView: TextView
    val descTextView: TextView

    init {
        orientation = VERTICAL
        titleTextView = TextView(context).also { textView ->
            textView.textSize = 14F
            textView.setTextColor(Color.BLACK)
            // Added with default params, which for a vertical LinearLayout are MATCH_PARENT wide
            // and WRAP_CONTENT high.
            addView(textView)
        }
        descTextView = TextView(context).also { textView ->
            textView.textSize = 14F
            textView.setTextColor(Dimens.descTextColor)
            addView(textView, LayoutParams(WRAP_CONTENT, WRAP_CONTENT).also { params ->
                params.topMargin = Dimens.descTopMargin
            })
        }
    }
}
