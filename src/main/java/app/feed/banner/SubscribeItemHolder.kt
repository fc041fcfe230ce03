/*
 * A presenter that creates one ProfileSubscribeView at construction and returns it as its view;
 * groupId stays 0 until a caller sets it.
 */
package app.feed.banner

import android.content.Context
import android.view.View
import app.mvp.base.BasePresenter

class SubscribeItemHolder(context: Context) : BasePresenter(context) {

    val itemView : ProfileSubscribeView
    var groupId : Long = 0

    init {
        itemView = ProfileSubscribeView(context)
    }

    override fun getView(): View {
        return itemView
    }
}
