/*
 * Captures a view's original parent, child index and layout params.
 */
package app.belvorix.state

import android.view.ViewGroup

data class TargetViewOriginInfo(
    val parent: ViewGroup, val index: Int, val layoutParams: ViewGroup.LayoutParams
)
