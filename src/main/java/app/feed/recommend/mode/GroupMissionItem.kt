/*
 * Feed entry of the group-mission card type that carries one group and the list of sub-missions
 * shown with it.
 */
package app.feed.recommend.mode

import app.anim.config.CardType
import app.feed.item.FeedTypeHolder
import app.group.list.GroupInfo2
import com.android.community.supreme.generated.MissionOuterClass

class GroupMissionItem(
    mixGroup: GroupInfo2,
    subMissionList: List<MissionOuterClass.SubMission>
) : FeedTypeHolder(CardType.TYPE_GROUP_MISSION) {
    val group = mixGroup
    val subMissions = subMissionList
}
