/*
 * Frame layout that stacks three status views, loading, error and no-more, each built by a
 * subclass factory method and added in that order, so later ones draw above earlier ones.
 */
package app.paging.ui

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import app.anim.config.Dimens

abstract class StatusLayout @JvmOverloads constructor(
    context: Context
) : FrameLayout(context) {

    lateinit var loadingView: View
    lateinit var errorView: View
    lateinit var noMoreView: View

    /**
     * The factory methods run inside this base constructor, before subclass property initializers,
     * so overrides must use only the given context.
     */
    init {
        loadingView = createLoadingView(this.context)
        // Each view wraps its content, is centered horizontally and gets Dimens.itemMargin above
        // and below.
        addView(loadingView, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            gravity = Gravity.CENTER_HORIZONTAL
            topMargin = Dimens.itemMargin
            bottomMargin = Dimens.itemMargin
        })

        errorView = createErrorView(this.context)
        addView(errorView, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            gravity = Gravity.CENTER_HORIZONTAL
            topMargin = Dimens.itemMargin
            bottomMargin = Dimens.itemMargin
        })

        noMoreView = createNoMoreView(this.context)
        addView(noMoreView, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            gravity = Gravity.CENTER_HORIZONTAL
            topMargin = Dimens.itemMargin
            bottomMargin = Dimens.itemMargin
        })
    }

    abstract fun createLoadingView(context: Context): View

    abstract fun createErrorView(context: Context): View

    abstract fun createNoMoreView(context: Context): View
}
