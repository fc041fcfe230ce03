/*
 * Gates comment actions on group membership. Both entry points load the group from the MVP context
 * and pass a fixed join prompt to showIndicatorOrRun. That call either runs the action at once or
 * shows a group card sliding in from the bottom, deferring the action to the card's result.
 */
package comment.action2

import app.async.AsyncResult
import app.community.util.isJoined
import app.group.card.join.GroupCardPresenter
import app.group.list.GroupInfo2
import app.mvp.base.MvpContext
import app.subwindow.SubWindowIntent
import app.subwindow.SubWindowManager
import app.subwindow.half.indicator.AnimType
import app.subwindow.half.indicator.SubWindowAnimation

// Runs the action directly for joined groups; otherwise shows the join card and runs it once joining succeeds.
fun showIndicatorOrRun(
    subWindowManager: SubWindowManager?,
    mvpContext: MvpContext,
    mixGroup: GroupInfo2,
    title: String,
    action: () -> Unit
) {
    if (mixGroup.isJoined()) {
        action()
    } else if (subWindowManager != null) {
        val presenter = GroupCardPresenter(mvpContext, mixGroup)
        presenter.groupCardContainer.setTitle(title)
        val animType = AnimType.BOTTOM_ENTER
        // The sub window is shown with lifecycleEffect turned off.
        val intent = SubWindowIntent(lifecycleEffect = false)
        subWindowManager.show(SubWindowAnimation(presenter, animType), intent) {
            // Only a Success result runs the action; any other result leaves it unrun.
            if (it is AsyncResult.Success<*>) {
                action()
            }
        }
    }
}

/**
 * Differs from lightUpSection only in the prompt title on the card.
 */
fun addToSectionAndReply(subWindowManager: SubWindowManager?, mvpContext: MvpContext, action: () -> Unit) {
    showIndicatorOrRun(
        subWindowManager,
        mvpContext,
        mvpContext.load(GroupInfo2.Creator),
        "加入识区即可回复",
        action
    )
}

fun lightUpSection( subWindowManager: SubWindowManager?, mvpContext: MvpContext, action: () -> Unit) {
    showIndicatorOrRun(
        subWindowManager,
        mvpContext,
        mvpContext.load(GroupInfo2.Creator),
        "加入识区即可点亮",
        action
    )
}
