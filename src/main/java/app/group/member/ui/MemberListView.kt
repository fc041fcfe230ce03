/*
 * Builds a vertical, full-size layout for a subpage whose top child is a title bar of the standard
 * height; tapping its return icon finishes the hosting activity.
 */
package app.group.member.ui

import android.view.ViewGroup
import android.widget.LinearLayout
import app.anim.config.Dimens
import app.community.util.autoAddReturnIcon
import app.subpage.SubpageActivity
import ui.titlebar.TitleBar

class MemberListView(activity: SubpageActivity<*>) : LinearLayout(activity) {

    /**
     * Holds the TitleBar built here, which is the only child added to this layout.
     */
    val listView = TitleBar.Builder(activity).also { tb ->
        autoAddReturnIcon(tb) { activity.finish() }
    }.titleBar

    init {
        orientation = VERTICAL
        layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT,
        )
        addView(listView, ViewGroup.LayoutParams.MATCH_PARENT, Dimens.titleBarHeight)
    }
}
