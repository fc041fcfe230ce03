package com.android.community.supreme.business.ui.subscribe.search

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.anim.config.Dimens
import app.feed.list2.EmptyStateView
import app.paging.ui.RecyclerStateView

/**
 * The list of source search results. When a search finds nothing, its empty view offers to report
 * the query as a wanted source through [SubscribeSearchPagingListPresenter.onReportSourceButtonClick].
 */
class SubscribeSearchListContainer(
    private val presenter: SubscribeSearchPagingListPresenter,
    context: Context
) : RecyclerStateView(context) {

    /** Runs when the error view's retry is tapped. */
    fun setRetryListener(listener: () -> Unit) {
        retryCallBack = listener
    }

    override fun createEmptyView(context: Context): View = LinearLayout(context).apply {
        orientation = LinearLayout.VERTICAL
        gravity = Gravity.CENTER
        addView(EmptyStateView(context, "暂无相关订阅源"))
        addView(TextView(context).apply {
            text = "反馈订阅源"
            textSize = 14f
            gravity = Gravity.CENTER
            setTextColor(Dimens.highlightColor)
            // The presenter is read at tap time, after this view has finished being built.
            setOnClickListener { presenter.onReportSourceButtonClick() }
        })
    }
}
