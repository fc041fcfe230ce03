/*
 * A click callback that picks the group action from the ordinal of the current user's relation to
 * the group.
 */
package app.community.group.detail.view

import android.view.View
import app.group.list.DetailedGroupInfo

class TeamDetailClickLambda(
    private val panel: GroupDetailPanel,
    private val detail: DetailedGroupInfo
) : (Any?)->Unit {
    override fun invoke(view: Any?) {
        // Ordinal 1 opens management, 2 asks to confirm quitting, and any other value, 0 included,
        // goes through runWithLoading. This depends on the enum's declaration order.
        when (detail.relationWithCurUser.ordinal) {
            1 -> panel.openManageGroup(detail)
            2 -> {
                panel.confirmQuitGroup(detail, GroupDetailPanel.buildCallback(panel, detail))
            }
            else -> {
                GroupDetailPanel.runWithLoading(panel, detail, GroupDetailPanel.buildCallback(panel, detail))
            }
        }
    }
}
