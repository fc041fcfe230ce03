/*
 * Full-size panel that holds the speed list. Tapping the backdrop slides the list sideways by a
 * dimension resource and then hides the panel. The animating flag keeps repeated taps from
 * starting overlapping slides. Each hide also asks the toolbar holder to refresh its clarity text.
 */
package app.belvorix.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.RelativeLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.belvorix.state.LandScapeViewHolder
import com.ss.android.ugc.detail.R

internal class SpeedPanelPresenter(rootView: View, adapter: LandScapeAdapter) : LandScapeViewHolder<LandScapeAdapter>(rootView, adapter) {

    val speedList: RecyclerView = rootView.findViewById(R.id.speed_list)
    private var animating = false

    var slideDistance = 0f

    private val listWrapper = ClarityAdapter(adapter, this)

    init {
        slideDistance = rootView.context.resources.getDimension(R.dimen.smallvideo_speed_choose_recycler_view_offset)
    }

    override fun createLayoutParams(): RelativeLayout.LayoutParams {
        return RelativeLayout.LayoutParams(-1, -1)
    }

    override fun onAttach() {
        rootView.setOnClickListener {
            hide()
        }
        // The layout manager and adapter are set again on every attach.
        speedList.layoutManager = LinearLayoutManager(adapter.getContext())
        speedList.adapter = listWrapper
    }

    fun hide() {
        // The flag is set in onAnimationStart, so a hide requested while the list is still sliding
        // is ignored.
        if (animating) return
        // Over 500 ms the list moves from translationX 0 to slideDistance. The panel becomes GONE
        // only when the slide ends.
        ObjectAnimator.ofFloat(speedList, "translationX", 0f, slideDistance).let {
            it.duration = 500
            it.interpolator = DecelerateInterpolator(1.75f)
            it.addListener(object : AnimatorListenerAdapter() {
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
            it.start()
        }
        // This runs at once, without waiting for the slide to finish.
        adapter.findHolder<LandscapeToolbarHolder> {
            it.updateClarityText()
        }
    }

    override fun onDetach() {
    }
}
