/*
 * Animator listener that recolors the tabs of a SimpleMultiSelectionSwitch during a change
 * animation and keeps the switch's animating flag in step with it. The caller assigns
 * tabContainer, switchView and the two indices before the animation starts. On start, the listener
 * marks the switch as animating. It then gives the tab at fromIndex color_grey_1 and the tab at
 * toIndex color_grey_4. On end or cancel, it clears the flag. Both outcomes reset it, so the flag
 * cannot stay true after a cancelled run.
 */
package com.bytedance.ugc.dockerview.coterie

import android.animation.Animator
import android.widget.LinearLayout
import android.widget.TextView
import com.bytedance.ugc.dockerview.R
import com.bytedance.ugc.dockerview.coterie.SimpleMultiSelectionSwitch.Companion.DEFAULT_INDEX

class SimpleMultiSelectionSwitchStartChangeAnimationListener : Animator.AnimatorListener {

    /**
     * Must be assigned before the animation starts, or onAnimationStart throws
     * UninitializedPropertyAccessException; the same holds for switchView.
     */
    lateinit var tabContainer: LinearLayout
    var fromIndex: Int = DEFAULT_INDEX
    var toIndex: Int = DEFAULT_INDEX
    lateinit var switchView: SimpleMultiSelectionSwitch

    override fun onAnimationRepeat(animation: Animator) {}

    override fun onAnimationEnd(animation: Animator) {
        switchView.animating = false
    }

    override fun onAnimationCancel(animation: Animator) {
        switchView.animating = false
    }

    /**
     * The flag is raised before the recoloring. A child that is not a TextView, or an index
     * outside the container, yields null from getChildAt or the safe cast, so that tab is skipped.
     */
    override fun onAnimationStart(animation: Animator) {
        switchView.animating = true
        (tabContainer.getChildAt(fromIndex) as? TextView)
            ?.setTextColor(switchView.resources.getColor(R.color.color_grey_1))
        (tabContainer.getChildAt(toIndex) as? TextView)
            ?.setTextColor(switchView.resources.getColor(R.color.color_grey_4))
    }
}
