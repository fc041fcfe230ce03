package app.comment.publish.log

import account.login.UserService
import app.group.list.GroupInfo2
import cn.lorrarex.android.toolkit.router.ArgumentBundle
import cn.lorrarex.android.toolkit.router.PageInfo
import com.android.community.supreme.generated.CommonApi
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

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

  /** Logs the publish page's enter event; it runs on GlobalScope, like the page's other publish logs. */
  fun logEnter(articleType: CommonApi.ArticleType?) {
    GlobalScope.launch { PublishEnterLogger(this@PublishArgs, articleType).log() }
  }
}
