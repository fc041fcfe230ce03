/*
 * Layout params and background corner radius for MemberMarkView's tag label.
 */
package app.feed.role.model

import android.widget.FrameLayout

data class MemberMarkTagViewParams(val layoutParams: FrameLayout.LayoutParams, val corner: Float)
