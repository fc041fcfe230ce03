/*
 * Concrete status layout that supplies a loading animation view and two fixed hint texts for the
 * error and no-more states.
 */
package app.paging.ui

import android.content.Context
import android.view.View
import android.widget.TextView
import app.anim.config.Dimens
import app.feed.list.loading.LoadingView

open class DefaultStatusLayout @JvmOverloads constructor(
    context: Context
) : app.paging.ui.StatusLayout(context) {

    override fun createErrorView(context: Context): View {
        return TextView(context).apply {
            text = "当前网络不可用，点击重新加载"
            // Both text views share the hint color and a size of 12, which TextView reads as
            // scaled pixels.
            setTextColor(Dimens.hintTextColor)
            textSize = 12f
        }
    }

    override fun createNoMoreView(context: Context): View {
        return TextView(context).apply {
            text = "没有更多内容了"
            setTextColor(Dimens.hintTextColor)
            textSize = 12f
        }
    }

    override fun createLoadingView(context: Context): View {
        return LoadingView(context)
    }
}
