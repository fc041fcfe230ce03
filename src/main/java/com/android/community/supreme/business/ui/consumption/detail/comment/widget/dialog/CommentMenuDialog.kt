/*
 * Builds an action sheet for one comment. It sets the title and the cancel button's text, and adds
 * two buttons, each of which forwards showRank and the logPb map to its caller-supplied callback.
 * Subclasses call super.onCreate and then add their own button, so these settings are in place
 * first.
 */
package com.android.community.supreme.business.ui.consumption.detail.comment.widget.dialog

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView

import com.android.community.supreme.R

import app.subpage.ActionSheetDialog

internal abstract class CommentMenuDialog(context: Context, private val showRank: Int, private val dialogTitle: String, private val comment: String, private val logPb: Map<String, String>, private val replyAction: (Int, Map<String, String>) -> Unit, private val copyAction: (String, Int, Map<String, String>) -> Unit, private val cancelAction: (Int, Map<String, String>) -> Unit) : ActionSheetDialog(context) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        createButton("回复").apply {
            setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    // The callback runs before cancel(), so it fires while the dialog is still
                    // showing.
                    replyAction.invoke(showRank, logPb)
                    cancel()
                }
            })
        }.also { addButton(it) }
        createButton("复制").apply {
            setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    // This is the only callback in the base class that receives the comment string
                    // itself.
                    copyAction.invoke(comment, showRank, logPb)
                    cancel()
                }
            })
        }.also { addButton(it) }
        title.text = dialogTitle
        cancelBtn.text = "取消"
        cancelBtn.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Here the order is reversed: cancel() runs before the callback, so cancelAction
                // fires only after the dialog has been cancelled.
                cancel()
                cancelAction.invoke(showRank, logPb)
            }
        })
    }
}
