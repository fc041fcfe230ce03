/*
 * A group view holder whose item view is always cast to CenterMarginView.
 */
package app.post.anim

import android.view.ViewGroup
import app.block.presenter.GroupViewHolder

class CenterMarginHolder(container: ViewGroup) : GroupViewHolder(container) {
    override val itemView: CenterMarginView
        get() = super.itemView as CenterMarginView
}
