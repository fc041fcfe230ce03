/*
 * Presenter that creates a HeaderLayout at construction and returns it as its view. Both offsets
 * start at zero.
 */
package app.login.header

import android.content.Context
import android.view.View
import app.mvp.base.BasePresenter

class LoginHeaderPanel(context: Context, canBackPress: Boolean) : BasePresenter(context) {
    val headerLayout: HeaderLayout = HeaderLayout(context, canBackPress)
    var offsetY = 0f
    var offsetX = 0f
    override fun getView(): View {
        return headerLayout
    }

}
