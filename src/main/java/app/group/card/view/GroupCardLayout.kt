/*
 * A title bar whose center view is a GroupJoinView; both setters only forward click handlers for
 * the group icon and join button to it.
 */
package app.group.card.view

import android.content.Context
import android.view.View
import app.titlebar.TitleBarView

class GroupCardLayout(context: Context) : TitleBarView(context) {

    override val centerView = GroupJoinView(context)

    fun setGroupIconClickListener(onClick: (View) -> Unit) {
        centerView.setGroupIconClickListener(onClick)
    }

    fun setOnClickJoinGroupListener(onClick: (View) -> Unit) {
        centerView.setOnClickJoinGroupListener(onClick)
    }
}
