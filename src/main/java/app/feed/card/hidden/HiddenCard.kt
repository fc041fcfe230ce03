/*
 * A PublishPage whose view is hidden with GONE at construction and whose group is the assignable
 * model, null until set.
 */
package app.feed.card.hidden

import android.content.Context
import android.view.View
import app.anim.config.Dimens
import app.group.list.GroupInfo2
import app.page.publish.PublishPage

class HiddenCard(context: Context) : PublishPage(context) {
    var model: GroupInfo2? = null

    override fun getGroup(): GroupInfo2? = model

    override fun getCount(): Int = Dimens.COUNT

    init {
        getView().visibility = View.GONE
    }
}
