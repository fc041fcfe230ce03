/*
 * Runs the follow toggle for one bot row: a selected row logs an unfollow click and is unselected,
 * an unselected row logs a follow click and is selected.
 */
package app.community.subscribebot.ui

import app.feed.card2.SourceLogger
import app.source.feed.SelectState
import app.subscribe.bot.list.SubscribeToBotInfo

internal class ToggleBotAction(
    private val page: SubscribeToBotPage,
    private val subscribeToBotInfo: SubscribeToBotInfo,
    private val pos: Int
) {

    suspend fun invoke() {
        // Any other state does nothing, and invoke suspends until the page's call finishes.
        if (subscribeToBotInfo.sourceState == SelectState.SELECTED) {
            SourceLogger.logFollowClick(false, subscribeToBotInfo.group, page.logPb, page.isGroupTask)
            page.unselectBot(pos, subscribeToBotInfo)
        } else if (subscribeToBotInfo.sourceState == SelectState.UNSELECTED) {
            SourceLogger.logFollowClick(true, subscribeToBotInfo.group, page.logPb, page.isGroupTask)
            page.selectBot(pos, subscribeToBotInfo)
        }
    }

}
