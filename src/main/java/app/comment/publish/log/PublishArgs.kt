package app.comment.publish.log

import account.login.UserService
import app.group.list.GroupInfo2
import cn.lorrarex.android.toolkit.router.ArgumentBundle
import cn.lorrarex.android.toolkit.router.PageInfo

class PublishArgs(
  arguments: ArgumentBundle,
  val pageInfoSupplier: () -> PageInfo
) {

  /**
   * A missing "groupid" argument yields -1.
   */
  val groupId = arguments.getLong("groupid", -1)
  /**
   * Looked up on every access and throws if the group is unknown.
   */
  val groupDetail: GroupInfo2
    get() = UserService.instance.groupStateManager.groupFor(groupId)!!
}
