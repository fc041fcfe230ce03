/*
 * Animates RecyclerView item adds, removals, moves and changes. The animate* calls only set
 * starting view properties and queue holders in pending lists. runPendingAnimations later starts
 * all queued work in one pass and clears those lists. Started holders stay in the matching
 * animation lists until end listeners, here or in the separate listener classes, remove them.
 * isRunning checks all eight lists, and idleNotified makes the finished callback fire once per
 * batch.
 */
package app.ui.animation.item

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import androidx.recyclerview.widget.SimpleItemAnimator

open class ItemAnimator(val listener: Listener? = null) : SimpleItemAnimator() {

    /**
     * Each pending list holds holders queued by the animate* calls until runPendingAnimations
     * starts them. Each matching animation list holds holders whose animation has started and not
     * yet ended.
     */
    val pendingRemovals = mutableListOf<ViewHolder>()
    val removeAnimations = mutableListOf<ViewHolder>()
    val pendingMoves = mutableListOf<ViewHolder>()
    val moveAnimations = mutableListOf<ViewHolder>()
    val pendingAdditions = mutableListOf<ViewHolder>()
    val addAnimations = mutableListOf<ViewHolder>()
    /**
     * Gets both the old and the new holder of every started change, and each one is removed by its
     * own listener.
     */
    val changeAnimations = mutableListOf<ViewHolder>()
    /**
     * Queued changes also need their positions, so they are kept as ChangeInfo rather than as bare
     * holders.
     */
    val pendingChanges = mutableListOf<ChangeInfo>()
    init {
        // The durations are SimpleItemAnimator's own properties.
        removeDuration = 200L
        addDuration = 200L
        moveDuration = 200L
    }
    /**
     * Reset on every runPendingAnimations and set by the first idle check after it, so
     * onAnimationsFinished fires once per batch.
     */
    var idleNotified = false

    interface Listener {
        /**
         * Called at the start of every runPendingAnimations, even when nothing is queued.
         */
        fun onAnimationsStarting()

        fun onAnimationsFinished()
    }

    override fun animateAdd(holder: ViewHolder): Boolean {
        // Starts fully transparent so the item stays hidden until animateAddImpl fades it in.
        holder.itemView.alpha = 0f
        pendingAdditions.add(holder)
        // Returning true asks RecyclerView to call runPendingAnimations later.
        return true
    }

    override fun animateRemove(holder: ViewHolder): Boolean {
        pendingRemovals.add(holder)
        return true
    }

    override fun animateMove(holder: ViewHolder, fromX: Int, fromY: Int, toX: Int, toY: Int): Boolean {
        // Shifts the view back to its old spot. For example, fromY 300 and toY 100 give
        // translationY 200, which the move animation later runs down to 0.
        holder.itemView.translationY = (fromY - toY).toFloat()
        holder.itemView.translationX = (fromX - toX).toFloat()
        pendingMoves.add(holder)
        return true
    }

    override fun animateChange(oldHolder: ViewHolder, newHolder: ViewHolder, fromX: Int, fromY: Int, toX: Int, toY: Int): Boolean {
        // A holder changed in place only moves, so it goes through animateMove and pendingMoves
        // instead of pendingChanges.
        if (oldHolder === newHolder) {
            animateMove(oldHolder, fromX, fromY, toX, toY)
            return true
        }
        // Reads the old view's current offsets and alpha before endAnimation, then writes them
        // back so the cancel leaves the view as it was.
        val ox = oldHolder.itemView.translationX
        val oy = oldHolder.itemView.translationY
        val oa = oldHolder.itemView.alpha
        endAnimation(oldHolder)
        // Distance still to cover, less the old view's current offset, truncated by toInt. For
        // example, fromX 0, toX 100 and ox 0 give deltaX 100, so the new view starts at
        // translationX -100 and slides to 0.
        val deltaX = (toX - fromX - ox).toInt()
        val deltaY = (toY - fromY - oy).toInt()
        oldHolder.itemView.translationX = ox
        oldHolder.itemView.translationY = oy
        oldHolder.itemView.alpha = oa
        endAnimation(newHolder)
        newHolder.itemView.translationX = -deltaX.toFloat()
        newHolder.itemView.translationY = -deltaY.toFloat()
        // The new view starts hidden and is faded to 1 in runPendingAnimations.
        newHolder.itemView.alpha = 0f
        pendingChanges.add(ChangeInfo(oldHolder, newHolder, fromX, fromY, toX, toY))
        return true
    }

    override fun runPendingAnimations() {
        idleNotified = false
        listener?.onAnimationsStarting()
        // Changes, removals, additions and moves are all started in this one call, with no delay
        // between the groups.
        if (pendingChanges.isNotEmpty()) {
            for (pc in pendingChanges) {
                val old = pc.oldHolder.itemView
                val nev = pc.newHolder.itemView
                // The old view slides by the full change distance and fades to 0, while the new
                // view slides from its offset to 0 and fades in. Both use the inherited
                // changeDuration.
                val animOld = old.animate().setDuration(changeDuration)
                // Each holder is added before its animation starts, so isRunning stays true until
                // both change listeners have removed them.
                changeAnimations.add(pc.oldHolder)
                animOld.translationX((pc.toX - pc.fromX).toFloat())
                animOld.translationY((pc.toY - pc.fromY).toFloat())
                animOld.alpha(0f).setListener(OldHolderChangeListener(this,pc,animOld,old)).start()
                val animNew = nev.animate()
                changeAnimations.add(pc.newHolder)
                animNew.translationX(0f).translationY(0f).setDuration(changeDuration).alpha(1f).setListener(NewHolderChangeListener(this,pc,animNew,nev)).start()
            }
            // Clearing after the loop, not inside it, avoids changing the list while it is being
            // iterated.
            pendingChanges.clear()
        }
        if (pendingRemovals.isNotEmpty()) {
            for (h in pendingRemovals) {
                // With target 0 and from 0, the view fades and shrinks from its current values to
                // 0.
                animateRemoveImpl(h,0F,0F)
            }
            pendingRemovals.clear()
        }
        if (pendingAdditions.isNotEmpty()) {
            for (h in pendingAdditions) {
                // With target 0 and from 1, alpha runs from 0 to 1 while scale stays at 1, so
                // additions only fade in.
                animateAddImpl(h,0F,1F)
            }
            pendingAdditions.clear()
        }
        if (pendingMoves.isNotEmpty()) {
            for (h in pendingMoves) {
                moveAnimations.add(h)
                // Runs from the offset set in animateMove back to 0, so the view slides into its
                // new layout spot.
                val pvhX = PropertyValuesHolder.ofFloat("translationX", h.itemView.translationX, 0f)
                val pvhY = PropertyValuesHolder.ofFloat("translationY", h.itemView.translationY, 0f)
                val anim = ObjectAnimator.ofPropertyValuesHolder(h.itemView, pvhX, pvhY)
                anim.duration = moveDuration
                anim.addListener(MoveListener(this,h))
                anim.start()
            }
            pendingMoves.clear()
        }
    }

    /**
     * Alpha runs from target to 1 and scale from from to 1. The end listener forces all three to 1
     * and drops the holder from addAnimations before the idle check.
     */
    open fun animateAddImpl(holder: ViewHolder,target : Float,from :Float) {
        addAnimations.add(holder)
        val view = holder.itemView
        val alpha = PropertyValuesHolder.ofFloat("alpha", target, 1f)
        val sx = PropertyValuesHolder.ofFloat("scaleX", from, 1f)
        val sy = PropertyValuesHolder.ofFloat("scaleY", from, 1f)
        val anim = ObjectAnimator.ofPropertyValuesHolder(view, alpha, sx, sy)
        anim.duration = addDuration
        anim.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animator: Animator) {
                dispatchAddStarting(holder)
                // The item stays unclickable until dispatchIfIdle finds nothing running.
                holder.itemView.isClickable = false
            }

            override fun onAnimationEnd(animator: Animator) {
                addAnimations.remove(holder)
                holder.itemView.alpha = 1f
                holder.itemView.scaleX = 1f
                holder.itemView.scaleY = 1f
                dispatchAddFinished(holder)
                dispatchIfIdle(this@ItemAnimator,holder)
            }
        })
        anim.start()
    }

    open fun animateRemoveImpl(holder: ViewHolder,target : Float,from :Float) {
        removeAnimations.add(holder)
        val view = holder.itemView
        // Each property starts from the view's current value, so a partly faded item continues
        // from where it is.
        val alpha = PropertyValuesHolder.ofFloat("alpha", view.alpha, target)
        val sx = PropertyValuesHolder.ofFloat("scaleX", view.scaleX, from)
        val sy = PropertyValuesHolder.ofFloat("scaleY", view.scaleY, from)
        val anim = ObjectAnimator.ofPropertyValuesHolder(view, alpha, sx, sy)
        anim.duration = removeDuration
        anim.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animator: Animator) {
                dispatchRemoveStarting(holder)
                holder.itemView.isClickable = false
            }

            override fun onAnimationEnd(animator: Animator) {
                removeAnimations.remove(holder)
                // Leaves the view at normal alpha and scale once the removal has finished.
                holder.itemView.alpha = 1f
                holder.itemView.scaleX = 1f
                holder.itemView.scaleY = 1f
                dispatchRemoveFinished(holder)
                dispatchIfIdle(this@ItemAnimator,holder)
            }
        })
        anim.start()
    }

    override fun endAnimation(item: ViewHolder) {
        // animateChange calls this on both holders before setting their starting properties.
        item.itemView.animate().cancel()
    }

    override fun endAnimations() {

    }

    /**
     * True while any of the eight pending or animation lists holds a holder, so both queued and
     * started work count.
     */
    override fun isRunning(): Boolean {
        return pendingRemovals.isNotEmpty() || pendingMoves.isNotEmpty() || removeAnimations.isNotEmpty() ||
                moveAnimations.isNotEmpty() || addAnimations.isNotEmpty() || pendingAdditions.isNotEmpty() ||
                changeAnimations.isNotEmpty() || pendingChanges.isNotEmpty()
    }

    companion object {
        // Makes the item clickable again and notifies the listener once when nothing is running.
        fun dispatchIfIdle(owner: ItemAnimator, holder:ViewHolder) {
            if (!owner.isRunning()) {
                holder.itemView.isClickable = true
                // idleNotified is reset only by runPendingAnimations, so later idle checks in the
                // same batch only re-enable clicks.
                if (!owner.idleNotified) {
                    owner.idleNotified = true
                    owner.listener?.onAnimationsFinished()
                }
            }
        }
    }
}
