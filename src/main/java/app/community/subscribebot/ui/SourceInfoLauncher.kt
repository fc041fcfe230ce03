/*
 * Turns an (index, bot info) callback into a ToggleBotAction for that pair, launched in the page's
 * lifecycle scope so it runs once the page is at least created.
 */
package app.community.subscribebot.ui

import androidx.lifecycle.lifecycleScope
import app.subscribe.bot.list.SubscribeToBotInfo

internal class SourceInfoLauncher(private val helper: SubscribeToBotPage) : (Int, SubscribeToBotInfo) -> Unit {
    override fun invoke(index: Int, addSourceInfo: SubscribeToBotInfo) {
        helper.lifecycleScope.launchWhenCreated { ToggleBotAction(helper, addSourceInfo, index).invoke() }
    }
}
