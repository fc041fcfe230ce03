package app.community.group.detail.view

import android.view.View
import app.group.list.DetailedGroupInfo

class TeamDetailClickLambda(
    private val panel: GroupDetailPanel,
    private val detail: DetailedGroupInfo
) : (Any?)->Unit {
    override fun invoke(view: Any?) {
        // Dispatch is on the enum's ordinal position, so reordering that enum changes the branch.
        // Ordinal 0 and anything above 2 go to runWithLoading.
        when (detail.getRelationWithCurUser().ordinal) {
            1 -> panel.openManageGroup(detail)
            2 -> {
                panel.confirmQuitGroup(detail, panel.buildCallback(detail))
            }
            else -> {
                panel.runWithLoading(detail, panel.buildCallback(detail))
            }
        }
    }
}
