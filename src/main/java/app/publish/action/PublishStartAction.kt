/*
 * Opens an editor and does not call next. When GroupStateManager holds a draft for this group, it
 * reopens the publish edit screen with the draft's article type and the "focus_to_title" flag.
 * Otherwise it routes to "publish/start" with the group id put in as a serializable extra.
 */
package app.publish.action

import app.core.model.GroupStateManager
import app.group.list.GroupInfo2
import comment.action.MvpContextHolder
import router.NavigationHelper

class PublishStartAction(
    private val group: GroupInfo2,
    private val presenterWrapper: MvpContextHolder
) : AbstractTask() {

    override fun execute() {
        if (GroupStateManager.groupFor(group.id).hasDraft()) {
            val article = GroupStateManager.groupFor(group.id).getDraft()
            NavigationHelper.openPublishEdit(presenterWrapper.mvpContext, group.id, "focus_to_title", article.getArticleType(), null, "", "")
        } else {
            val request = NavigationHelper.createRequest(presenterWrapper.mvpContext, "publish/start", "")
            request.extras.putSerializable("groupid", group.id)
            request.open(null)
        }
    }
}
