/*
 * Adds one button to the shared comment action sheet. A click on it passes the comment entity,
 * userId, showRank and log map to reportAction, then cancels the dialog. Because super.onCreate
 * runs first, the inherited buttons and title are already set up when this button is created and
 * added.
 */
package com.android.community.supreme.business.ui.consumption.detail.comment.widget.dialog

import android.content.Context
import android.os.Bundle
import android.view.View

import comment.cell.CommentBase2

internal class CommentGuestMenuDialog(context: Context, private val showRank: Int, dialogTitle: String, comment: String, private val commentLogPb: Map<String, String>, private val commentEntity: CommentBase2, private val userId: Long, replyAction: (Int, Map<String, String>) -> Unit, copyAction: (String, Int, Map<String, String>) -> Unit, private val reportAction: (CommentBase2, Long, Int, Map<String, String>) -> Unit, cancelAction: (Int, Map<String, String>) -> Unit) : CommentMenuDialog(context, showRank, dialogTitle, comment, commentLogPb, replyAction, copyAction, cancelAction) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        createButton("举报").apply {
            setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    // userId is held only by this subclass, because the base constructor never
                    // receives it; the other arguments come from the same values the base class
                    // was given.
                    reportAction.invoke(commentEntity, userId, showRank, commentLogPb)
                    cancel()
                }
            })
        }.also { addButton(it) }
    }
}
