/*
 * Subscribes the page to a group through the presenter, then adds the group as selected to the
 * relation items on success, or on error reverts the subscribe state and toasts the message.
 */
package app.feed.card2

import app.async.AsyncResult
import app.cache.image.toast
import app.source.feed.SelectState
import app.subscribe.bot.list.SubscribeToBotInfo
import com.android.community.supreme.generated.GroupOuterClass

internal suspend fun SourceFeedPage.loadGroup(group: GroupOuterClass.Group) {
    val result = presenter.subscribeGroup(context, group, true)
    // Both header copies switch to subscribed before the result is checked, so they show it even
    // when the call fails.
    hiddenView.headerView.showSubscribed()
    visibleView.headerView.showSubscribed()
    if (result is AsyncResult.Success) {
        updateSubscribeState(true)
        presenter.relationItems.add(SubscribeToBotInfo(group, SelectState.SELECTED))
    } else if (result is AsyncResult.Error) {
        updateSubscribeState(false)
        result.result.message.toast()
    }
}
