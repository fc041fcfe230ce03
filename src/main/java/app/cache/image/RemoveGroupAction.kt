/*
 * Looks up the group by id and, if it is found, passes it to the profile store's updateGroup.
 */
package app.cache.image

import account.login.UserService

class RemoveGroupAction(private val groupId: Long) : () -> Unit {
    override fun invoke() {
        val group = UserService.instance.profileStore.findGroupById(groupId)
        group?.let {
            UserService.instance.profileStore.updateGroup(it)
        }
    }
}
