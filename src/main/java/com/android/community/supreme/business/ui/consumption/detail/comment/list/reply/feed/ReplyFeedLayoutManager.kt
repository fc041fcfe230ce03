/*
 * A linear layout manager that, after each completed layout pass, reports the bottom of the reply
 * feed's last visible item to the feed view's callback.
 */
package com.android.community.supreme.business.ui.consumption.detail.comment.list.reply.feed

import android.content.Context

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.comment.reply.feed.ReplyFeedView

class ReplyFeedLayoutManager(
    view: RecyclerView,
    context: Context,
    orientation: Int,
    reverseLayout: Boolean,
    private val feedView: ReplyFeedView): LinearLayoutManager(context, orientation, reverseLayout) {

    override fun onLayoutCompleted(state: RecyclerView.State?) {
        super.onLayoutCompleted(state)
        // Runs after the base call, so the reported bottom comes from the finished layout.
        feedView.callback.onLastVisibleItemBottomChanged(feedView.getLastVisibleItemBottom())
    }
}
