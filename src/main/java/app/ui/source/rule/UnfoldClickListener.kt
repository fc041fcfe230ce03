/*
 * Collapses an expanded RuleCategoryView: restores the source flow's row limit, shows the
 * pull-down button again and hides the push-up button.
 */
package app.ui.source.rule

import android.view.View
import androidx.core.view.isGone
import androidx.core.view.isVisible

class UnfoldClickListener(
    private val owner: RuleCategoryView
) : View.OnClickListener {
    override fun onClick(view: View?) {
        owner.sourceFlowLayout.limitedRows = true
        owner.unfoldButton.isVisible = true
        owner.foldButton?.isGone = true
        owner.requestLayout()
    }
}
