/*
 * Customizes the base ItemAnimator: removals ignore the passed deltas and use the fixed values 0f
 * and 0.7f, and each finished removal calls the optional onRemoveFinish.
 */
package app.feed.light.ui

import androidx.recyclerview.widget.RecyclerView
import app.ui.animation.item.ItemAnimator

class LightDetailItemAnimator : ItemAnimator() {

    var onRemoveFinish: (() -> Unit)? = null

    override fun animateRemoveImpl(holder: RecyclerView.ViewHolder, deltaX: Float, deltaY: Float) {
        super.animateRemoveImpl(holder, 0f, 0.7f)
    }

    override fun onRemoveFinished(item: RecyclerView.ViewHolder?) {
        super.onRemoveFinished(item)
        onRemoveFinish?.invoke()
    }
}
