/*
 * A presenter that builds a single WebPageView from its title, url and has_title_bar arguments and
 * returns that view.
 */
package app.webview.page

import android.content.Context
import android.view.View
import app.mvp.base.BasePresenter

class WebPageFragment(context: Context) : BasePresenter(context) {

    private val view = WebPageView(
        context,
        arguments.getString("title"),
        arguments.getString("url"),
        arguments.getBoolean("has_title_bar")
    )

    override fun getView(): WebPageView = view
}
