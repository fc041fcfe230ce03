/*
 * Blocks publishing with a toast when the group's state reports a publish in progress, when
 * GroupStateManager.enabled is false, or when the group's canPost is false; the next task in the
 * chain runs only when all these checks pass.
 */
package app.publish.action

import app.cache.image.MainThreadPoster
import app.core.model.GroupStateManager
import app.group.list.GroupInfo2
import app.util2.StringLogUtils

class PublishGuardAction(private val group: GroupInfo2) : AbstractTask() {


    override fun execute() {
        if (GroupStateManager.groupFor(group.id).isPublishing()) {
            StringLogUtils.showToast("帖子正在发布中，请稍后重试", MainThreadPoster)
        } else if (!GroupStateManager.enabled) {
            StringLogUtils.showToast("该识区暂不支持发帖，敬请期待", MainThreadPoster)
        } else if (group.canPost) {
            (next as? AbstractTask)?.execute()
        } else {
            StringLogUtils.showToast("该识区暂不支持发帖，敬请期待", MainThreadPoster)
        }
    }
}
