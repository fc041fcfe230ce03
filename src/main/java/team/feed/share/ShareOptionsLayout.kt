/*
 * Builds a vertical share panel. When the icon list is non-empty, it shows an InviteRecyclerView
 * of those items followed by a thin divider. An invite-code row is then always appended at the
 * bottom. Clicking that row posts a GroupMoreEvent on the MessageBus and then opens the
 * invite-code screen.
 */
package team.feed.share

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import app.anim.config.Dimens
import app.invite.list2.InviteRecyclerView
import app.invite.row.InviteCodeRowView
import app.ui.component.button.IconItemData
import com.android.community.supreme.common.event.GroupMoreEvent
import com.ss.android.messagebus.MessageBus
import router.NavigationHelper

class ShareOptionsLayout(
    context: Context,
    val dataList: List<IconItemData>
) : LinearLayout(context) {

    init {
        orientation = VERTICAL
        // With an empty list, neither the icon grid nor the divider is added, so the invite-code
        // row sits directly at the top of the panel.
        if (dataList.isNotEmpty()) {
            val iconView =
                InviteRecyclerView(context = context, dataList = dataList.toMutableList())
            addView(iconView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT).apply {
                topMargin = Dimens.listTopMargin
                leftMargin = Dimens.sideMargin
                bottomMargin = Dimens.sectionMargin
                rightMargin = Dimens.sideMargin
            })
            // The divider spans the full width with no margins and separates the grid from the row
            // below.
            addView(View(context).apply {
                setBackgroundColor(Dimens.dividerColor)
            }, LayoutParams(LayoutParams.MATCH_PARENT, Dimens.dividerHeight))
        }
        addView(
            InviteCodeRowView(context).apply {
                setOnClickListener{
                    // The tracking event is posted before navigation, so it is sent even if
                    // opening the screen throws.
                    MessageBus.getInstance().post(
                        GroupMoreEvent("invite_code", "team_feed_more")
                    )
                   NavigationHelper.openInviteCode(context)
                }
            },
            LayoutParams(
                LayoutParams.MATCH_PARENT,
                Dimens.rowHeight
            ).apply {
                topMargin = Dimens.sectionMargin
                leftMargin = Dimens.rowSideMargin
                bottomMargin = Dimens.rowBottomMargin
                rightMargin = Dimens.rowSideMargin
            })
    }
}
