/*
 * Gates publishing on group membership. A joined group passes control straight to the next task in
 * the chain. Otherwise a group card slides in from the bottom of the activity's sub-window, and
 * the next task runs through the join result callback. If the activity is not a SubWindowActivity,
 * nothing is shown and the chain stops.
 */
package app.publish.action

import app.activity.base.SubWindowActivity
import app.community.util.isJoined
import app.group.card.join.GroupCardPresenter
import app.group.list.GroupInfo2
import app.subwindow.SubWindowIntent
import app.subwindow.SubWindowManager
import app.subwindow.half.indicator.AnimType
import app.subwindow.half.indicator.SubWindowAnimation
import comment.action.MvpContextHolder
import comment.action2.JoinResultCallback

class GroupJoinPublishAction(
    private val group: GroupInfo2,
    private val presenterWrapper: MvpContextHolder
) : AbstractTask() {

    override fun execute() {
        // Wrapped in a lambda so the same continuation can run right away or be handed to
        // JoinResultCallback to run later.
        val passAction: () -> Unit = { (next as? AbstractTask)?.execute() }
        val activity = presenterWrapper.presenter.activity as? SubWindowActivity<*>
        val window = activity?.subWindowHolder
        if (group.isJoined()) {
            passAction()
        } else {
            window?.let {
                val groupCard = GroupCardPresenter(presenterWrapper.mvpContext, group).apply {
                    cardView.setTitle("加入识区即可发帖")
                }
                val intent = SubWindowIntent(lifecycleEffect = false)
                it.show(SubWindowAnimation(groupCard, AnimType.BOTTOM_ENTER), intent, JoinResultCallback(passAction))
            }
        }
    }
}
