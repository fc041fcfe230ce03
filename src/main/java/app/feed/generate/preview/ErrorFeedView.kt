/*
 * Error-state row for the preview list, sized full width and content height with the list top
 * margin; tapping anywhere on it calls the presenter's onLoadEnd.
 */
package app.feed.generate.preview

import android.content.Context
import android.view.ViewGroup
import app.anim.config.Dimens
import app.feed.list2.ErrorStateView
import feed.group.source.GroupSourceCallback

class ErrorFeedView(context: Context, private val iGenerateGroupPresenter: GroupSourceCallback): ErrorStateView(context) {
    init {
        layoutParams = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            topMargin = Dimens.listTopMargin
        }
        setOnClickListener {
            iGenerateGroupPresenter.onLoadEnd()
        }
    }
}
