/*
 * Handles taps on RuleCategoryView's pull-down button: it lifts the source flow's row limit, hides
 * that button and shows a push-up button whose UnfoldClickListener reverses the change.
 */
package app.ui.source.rule

import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.lorrarex.android.community.supreme.R
import app.anim.config.Dimens

class FoldClickListener(
    private val owner: RuleCategoryView
) : View.OnClickListener {
    override fun onClick(view: View?) {
        owner.sourceFlowLayout.limitedRows = false
        owner.unfoldButton.isGone = true
        // The push-up button is created once, on the first expand, and reused by later expands.
        if (owner.foldButton == null) {
            owner.foldButton = ImageView(owner.context).also { fold ->
                fold.setImageResource(R.drawable.ic_push_up)
                fold.setOnClickListener(UnfoldClickListener(owner))
                val buttonSize = Dimens.iconSize
                val params = FrameLayout.LayoutParams(buttonSize, buttonSize)
                params.gravity = Gravity.RIGHT
                params.rightMargin = Dimens.margin
                owner.foldButtonContainer.addView(fold, params)
            }
        } else {
            // Only the reuse path calls requestLayout; on first creation, addView already requests
            // a new layout.
            owner.requestLayout()
            owner.foldButton?.isVisible = true
        }
    }
}
