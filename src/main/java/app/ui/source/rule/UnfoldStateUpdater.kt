/*
 * As a Runnable, shows the pull-down button only when the flow has children and its last child has
 * no row_index_key tag.
 */
package app.ui.source.rule

import androidx.core.view.isVisible
import cn.lorrarex.android.toolkit.vblock.R

class UnfoldStateUpdater(
    private val owner: RuleCategoryView
) : Runnable {
    override fun run() {
        with(owner.sourceFlowLayout) {
            owner.unfoldButton.isVisible = childCount > 0 &&
                    getChildAt(childCount - 1).getTag(R.id.row_index_key) == null
        }
    }
}
