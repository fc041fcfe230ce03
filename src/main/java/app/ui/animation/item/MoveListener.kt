/*
 * Listener for one move animation. On start it reports the move and disables clicks. On end it
 * removes the holder from moveAnimations before reporting the finish, so the idle check sees the
 * holder gone.
 */
package app.ui.animation.item

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import androidx.recyclerview.widget.RecyclerView.ViewHolder

class MoveListener(private val owner:ItemAnimator,private val holder: ViewHolder) : AnimatorListenerAdapter(){

    override fun onAnimationStart(animator: Animator) {
        owner.dispatchMoveStarting(holder)
        holder.itemView.isClickable = false
    }

    override fun onAnimationEnd(animator: Animator) {
        owner.moveAnimations.remove(holder)
        owner.dispatchMoveFinished(holder)
        ItemAnimator.dispatchIfIdle(owner, holder)
    }
}
