/*
 * A Lottie refresh header with an added centered hint line. updateHint hides the loading views and
 * shows a message with the count of new posts. hideHint makes the hint invisible again.
 */
package app.feed.view

import android.content.Context
import android.content.res.TypedArray
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import app.feed.click.DividedHintView
import app.feed.header2.LottieRefreshHeader
import app.ui.refresh.PullToRefresh

class RefreshLoadingLayout(
    context: Context,
    mode: PullToRefresh.PullMode?,
    scrollDirection: PullToRefresh.PullMode2,
    loadingAnimType: Int,
    attrs: TypedArray?,
) : LottieRefreshHeader(context, mode, scrollDirection, loadingAnimType, attrs) {


    private lateinit var loadingTextViewContainer: FrameLayout
    private lateinit var loadingTextView: DividedHintView

    init {
        loadingTextViewContainer = FrameLayout(context)
        // The container spans the full width, so the hint's CENTER gravity centers it
        // horizontally.
        addView(loadingTextViewContainer, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        loadingTextView = DividedHintView(context).apply {
            // The hint starts invisible and appears only when updateHint is called.
            visibility = View.INVISIBLE
        }
        loadingTextViewContainer.addView(loadingTextView, FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT,
            FrameLayout.LayoutParams.WRAP_CONTENT
        ).apply {
            gravity = Gravity.CENTER
        })
    }

    fun updateHint(newSize: Int) {
        with(loadingTextView) {
            hideLoadingViews()
            visibility = View.VISIBLE
            // A positive count shows the count of updated posts, while zero or a negative count
            // shows the no-updates message.
            setText(if (newSize > 0) "更新了${newSize}篇帖子" else "暂无更新")
        }
    }

    fun hideHint() {
        // Only the hint is hidden. Views hidden by hideLoadingViews are left as they are.
        loadingTextView.visibility = View.INVISIBLE
    }
}
