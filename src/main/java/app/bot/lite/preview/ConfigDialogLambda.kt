/*
 * Opens the post rules page for the layout's activity and group, passing true and the rules from
 * the layout's getter.
 */
package app.bot.lite.preview

import router.NavigationHelper

internal class ConfigDialogLambda(
    private val layout: BotPreviewLayout
) : () -> Unit {
    override fun invoke() {
        NavigationHelper.openPostRules(
            layout.activity,
            layout.groupId, true, layout.rulesGetter())
    }
}
