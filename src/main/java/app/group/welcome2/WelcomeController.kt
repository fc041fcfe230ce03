/*
 * Presenter whose view is the welcome card; on create it shows the current group, or the default
 * one, and makes the delete icon finish the activity.
 */
package app.group.welcome2

import android.content.Context
import android.view.View
import account.login.UserService
import app.mvp.base.BasePresenter

class WelcomeController(context: Context) : BasePresenter(context) {
    val card = GroupWelcomeCard(context)

    override fun getView(): View = card

    override fun onCreate() {
        super.onCreate()
        card.setOnDeleteClickListener {
            activity.finish()
        }
        val group =
            UserService.instance.groupManager.getCurrentGroupOrDefault()
        card.setGroupName(group.name)
        card.setGroupAvatar(group.avatar.url)
    }
}
