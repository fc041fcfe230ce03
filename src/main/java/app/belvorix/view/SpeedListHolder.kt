/*
 * Shows the playback-speed list as a full-size overlay. Tapping the backdrop slides the list
 * sideways by a dimension resource offset over 500 ms, and the overlay is hidden when the
 * animation ends. The toolbar's speed label is refreshed as soon as the slide begins, not after it
 * finishes.
 */
package app.belvorix.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.widget.RelativeLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.belvorix.state.LandScapeViewHolder
import com.ss.android.ugc.detail.R
import org.json.JSONObject

internal class SpeedListHolder(root: View, adapter: LandScapeAdapter): LandScapeViewHolder<LandScapeAdapter>(root, adapter) {
    val speedList: RecyclerView = root.findViewById(R.id.speed_list)
    val speedAdapter = SpeedItemAdapter(adapter, this)
    /**
     * Set by the animator listener and checked by slideOut, so repeated taps during the slide
     * start no second animation.
     */
    var animating = false
    var offset = root.context.resources.getDimension(R.dimen.smallvideo_speed_choose_recycler_view_offset)

    override fun createLayoutParams() =
        RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

    override val isEnabled get() = false

    /**
     * Wires the backdrop tap and the list only on attach, so nothing responds before the holder is
     * attached.
     */
    override fun onAttach() {
        rootView.setOnClickListener { slideOut() }
        speedList.layoutManager = LinearLayoutManager(adapter.getContext())
        speedList.adapter = speedAdapter
    }

    override fun onDetach() {}

    /**
     * Adds is_fullscreen as 1 to every result params object that passes through this holder.
     */
    override fun onResult(params: JSONObject) {
        params.put("is_fullscreen", 1)
    }

    fun slideOut() {
        if (animating) return
        // The slide runs from 0 to offset, and the list is not moved back here. The end listener
        // hides rootView instead.
        ObjectAnimator.ofFloat(speedList, "translationX", 0f, offset).apply {
            duration = 500
            interpolator = DecelerateInterpolator(1.75f)
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator) {
                    super.onAnimationStart(animation)
                    animating = true
                }
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    animating = false
                    rootView.visibility = View.GONE
                }
            })
            start()
        }
        // 更新速度按钮
        var holder = adapter.viewHolderMap[LandscapeToolbarHolder::class.java]
        if (holder?.first == false) {
            holder.second.also {
                adapter.addViewHolder(it)
                adapter.viewHolderMap[LandscapeToolbarHolder::class.java] = Pair(true, it)
            }
        }
        holder?.second.let {
            (it as? LandscapeToolbarHolder)?.apply {
                updateSpeedText()
            }
        }
    }
}
