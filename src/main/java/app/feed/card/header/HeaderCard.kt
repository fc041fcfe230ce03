/*
 * A PublishPage whose group is read from UserService's current session on each getGroup call, with
 * the shared Dimens.COUNT as its count.
 */
package app.feed.card.header

import account.login.UserService
import android.content.Context
import app.anim.config.Dimens
import app.group.list.GroupInfo2
import app.page.publish.PublishPage

class HeaderCard(context: Context) : PublishPage(context) {
    override fun getGroup(): GroupInfo2 =
        UserService.instance.session.group

    override fun getCount(): Int =
        Dimens.COUNT
}
