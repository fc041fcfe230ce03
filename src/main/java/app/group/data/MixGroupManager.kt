package app.group.data

import account.login.UserService
import app.group.list.UserRelatedGroupManager
import app.group.welcome.TeamEnterState

/**
 * The signed-in session's group data: the related-group repository and the enter times recorded
 * for this visit of the group pages (cleared when the pages hide).
 */
class MixGroupManager private constructor() {

    fun getMixGroupRepository(): UserRelatedGroupManager = UserService.instance.groupManager

    fun getGroupSession(): MutableMap<Long, Long> = TeamEnterState.enterTimes

    companion object {
        val instance = MixGroupManager()
    }
}
