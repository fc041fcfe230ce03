/*
 * Changes one source's membership in the current group with an optimistic update. The row first
 * switches to a transitional state and is redrawn. Then updateSource adds or removes the source,
 * and the row settles to its new state on success or goes back to its old one on error. After that
 * the count changes, the result is logged and the row and title are redrawn. Any other state makes
 * no request and only refreshes the title.
 */
package app.data.idset

import app.async.AsyncResult
import app.community.util.isToVerify
import app.imagepick.ImagePickFactory
import app.source.feed.SelectState
import app.util.toast
import com.android.community.supreme.business.ui.subscribe.manage.SubscribeInfo
import com.android.community.supreme.generated.CommonApi

/**
 * curState is the row's state before the tap; pos is the adapter position used both for redraws
 * and as the logged index.
 */
internal suspend fun GroupSourceFragment.toggleSourceFollow(
    curState: SelectState,
    pos: Int,
    subscribeInfo: SubscribeInfo
) {
    when (curState) {
        SelectState.SELECTED -> {
            logSourceUnfollow(
                ImagePickFactory.newPhotoRequest(activity, null, groupId, pos, 0, subscribeInfo.source)
            )
            // The transitional state is drawn before the suspending call so the row shows a
            // pending state while the request is in flight.
            subscribeInfo.sourceState = SelectState.TO_UNSELECTED
            sourceList.adapter.notifyItemChanged(pos)
            val result = sourceListModel.repository.sourceManager.updateSource(
                subscribeInfo.source,
                CommonApi.ActionType.Remove
            )
            when (result) {
                is AsyncResult.Success -> {
                    // With five sources, a successful remove leaves sourceCount at 4 and the title
                    // refreshed below shows four.
                    sourceCount--
                    subscribeInfo.sourceState = SelectState.UNSELECTED
                    logSourceUnfollowResult(
                        ImagePickFactory.newPhotoRequest(activity, null, groupId, pos, 0, subscribeInfo.source),
                        0,
                        "removeGroupRelatedSource"
                    )
                }

                is AsyncResult.Error -> {
                    // On error the row goes back to SELECTED and the count is unchanged; the
                    // server code is logged instead of 0.
                    subscribeInfo.sourceState = SelectState.SELECTED
                    toast(result.result.message)
                    logSourceUnfollowResult(
                        ImagePickFactory.newPhotoRequest(activity, null, groupId, pos, 0, subscribeInfo.source),
                        result.result.code,
                        "removeGroupRelatedSource"
                    )
                }
            }
            // The second redraw replaces the transitional look with the final state in both
            // outcomes.
            sourceList.adapter.notifyItemChanged(pos)
            this.updateTitle()
        }
        SelectState.UNSELECTED -> {
            logSourceFollow(
                ImagePickFactory.newPhotoRequest(activity, null, groupId, pos, 0, subscribeInfo.source)
            )
            subscribeInfo.sourceState = SelectState.TO_SELECTED
            sourceList.adapter.notifyItemChanged(pos)
            val result =
                sourceListModel.repository.sourceManager.updateSource(subscribeInfo.source, CommonApi.ActionType.Add)
            when (result) {
                is AsyncResult.Success -> {
                    // A successful add of a source still awaiting verification is counted and
                    // shown as selected, but the user is told it is pending.
                    if (subscribeInfo.source.isToVerify) {
                        toast("订阅源审核中，审核完成后会通知你")
                    }
                    sourceCount++
                    subscribeInfo.sourceState = SelectState.SELECTED
                    logSourceFollowResult(
                        ImagePickFactory.newPhotoRequest(activity, null, groupId, pos, 0, subscribeInfo.source),
                        0,
                        "addGroupRelatedSource"
                    )
                }
                is AsyncResult.Error -> {
                    // A failed add returns the row to UNSELECTED, shows the server message and
                    // leaves the count alone.
                    subscribeInfo.sourceState = SelectState.UNSELECTED
                    toast(result.result.message)
                    logSourceFollowResult(
                        ImagePickFactory.newPhotoRequest(activity, null, groupId, pos, 0, subscribeInfo.source),
                        result.result.code,
                        "addGroupRelatedSource"
                    )
                }
            }
            sourceList.adapter.notifyItemChanged(pos)
            this.updateTitle()
        }
        else -> {
            updateTitle()
        }
    }
}
