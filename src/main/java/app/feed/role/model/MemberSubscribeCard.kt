/*
 * Presenter for the member card: its view is a ProfileSubscribeView, and itemId names the list
 * that a click opens.
 */
package app.feed.role.model

import android.content.Context
import android.view.View
import app.mvp.base.BasePresenter

class MemberSubscribeCard (context: Context) : BasePresenter(context) {
    var itemId = 0L
    val subscribeView = ProfileSubscribeView(context)
    var state = RoleUserHolder()

    override fun getView(): View = subscribeView
}
