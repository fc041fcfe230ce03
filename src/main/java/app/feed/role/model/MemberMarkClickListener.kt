/*
 * Handles a tap on a member card by logging the click with the card's page info and the group's
 * log map, then opening the member list for the card's itemId with "member_banner" as the source.
 */
package app.feed.role.model

import android.view.View
import app.group.list.DetailedGroupInfo
import app.group.member.ui.logMemberClick
import router.NavigationHelper

class MemberMarkClickListener(
    private val cardItem: MemberSubscribeCard,
    private val group: DetailedGroupInfo,
) : View.OnClickListener {
    
    override fun onClick(v: View?) {
        val pageInfo = cardItem.getActivityPageInfo()
        val group = this.group
        val logPbMap = group.info.logPbMap
        logMemberClick(pageInfo, group, logPbMap)
        NavigationHelper.openMemberList(
            cardItem.subscribeView.context,
            cardItem.itemId,
            "member_banner"
        )
    }
}
