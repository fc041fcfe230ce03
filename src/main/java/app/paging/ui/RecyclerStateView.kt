/*
 * Placeholder view whose content is always one vertical RecyclerView. It has helpers to set the
 * empty and error texts, and the error view routes its retry action to a settable callback.
 */
package app.paging.ui

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.component.PlaceHolderView
import app.feed.list2.EmptyStateView
import app.feed.list2.ErrorStateView

open class RecyclerStateView(context: Context) : PlaceHolderView(context) {
    val recyclerView = RecyclerView(context)
    var retryCallBack: (() -> Unit)? = null

    init {
        recyclerView.apply {
            setHasFixedSize(true)
            layoutManager = createLayoutManager()
        }
        setContentView(recyclerView)
    }

    override fun createErrorView(
        context: Context,
        resId: Int,
        errorText: String
    ): View {
        // The lambda reads retryCallBack only when tapped, so a callback assigned after the error
        // view exists still runs; if the callback is null, nothing happens.
        return ErrorStateView(context, retryCallBack = {
            retryCallBack?.invoke()
        })
    }

    open fun createLayoutManager(): RecyclerView.LayoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)

    // Always shows the recycler view, whatever view is passed in
    final override fun setContentView(view: View) {
        super.setContentView(recyclerView)
    }

    /**
     * Does nothing unless the current empty view is an EmptyStateView; setErrorViewText has the
     * same guard, checking for ErrorStateView.
     */
    fun setEmptyViewText(hint: String) {
        val view = emptyView
        if (view is EmptyStateView) {
            view.setErrorText(hint)
        }
    }

    fun setErrorViewText(hint: String) {
        val errView = errorView
        if (errView is ErrorStateView) {
            errView.setText(hint)
        }
    }
}
