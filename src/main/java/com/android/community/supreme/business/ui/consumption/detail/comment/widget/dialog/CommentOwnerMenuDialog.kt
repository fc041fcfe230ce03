/*
 * Adds one button to the shared comment action sheet, with its text colored from the danger_500
 * resource. A click passes the comment entity, showRank and log map to deleteAction, then cancels
 * the dialog. It runs after super.onCreate, so the inherited buttons, title and cancel handling
 * are set first.
 */
package com.android.community.supreme.business.ui.consumption.detail.comment.widget.dialog

import android.content.Context
import android.os.Bundle
import android.view.View

import com.lorrarex.android.community.supreme.R

import comment.cell.CommentBase2

internal class CommentOwnerMenuDialog(context: Context, private val showRank: Int, dialogTitle: String, comment: String, private val commentLogPb: Map<String, String>, private val commentEntity: CommentBase2, replyAction: (Int, Map<String, String>) -> Unit, copyAction: (String, Int, Map<String, String>) -> Unit, private val deleteAction: (CommentBase2, Int, Map<String, String>) -> Unit, cancelAction: (Int, Map<String, String>) -> Unit) : CommentMenuDialog(context, showRank, dialogTitle, comment, commentLogPb, replyAction, copyAction, cancelAction) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        createButton("删除").apply {
            // This is the only button in these dialogs that gets its own text color; it is
            // resolved through the dialog context's resources.
            setTextColor(context.resources.getColor(R.color.danger_500))
            setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    deleteAction.invoke(commentEntity, showRank, commentLogPb)
                    cancel()
                }
            })
        }.also { addButton(it) }
    }
}
