/*
 * Looks up the group for the groupid argument; the !! throws when no group matches that id.
 */
package app.publish.introduce

import account.login.UserService
import app.group.list.GroupInfo2
import cn.lorrarex.android.toolkit.router.ArgumentBundle

class PublishGroup(argument: ArgumentBundle) {

    val groupId: Long = argument.getLong("groupid", 0)
    val group: GroupInfo2 = UserService.profileStore.groupFor(groupId)!!
}
