/*
 * An abstract action-sheet dialog for one comment, with reply, copy and cancel buttons, whose
 * subclasses supply the title through buildTitle. onCreate wires the buttons after the base dialog
 * is created. postEventAndUpdateCount broadcasts a comment event tagged with the current post's
 * id. It then lowers that post's comment count stored in the MvpContext and broadcasts the updated
 * post. The MvpContext is fetched from the presenter on every access and is also what the base
 * ActionSheetDialog is built with.
 */
package app.comment.report

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.widget.TextView
import app.comment.produce.view.Startable
import app.feed.item.type.PostItemBinder
import app.mvp.base.MvpContext
import app.subpage.ActionSheetDialog
import comment.action.PresenterContextHolder
import comment.cell.CommentBase2
import comment.cell.CommentCell2
import comment.event.CommentEvent
import com.android.community.supreme.R
import com.android.community.supreme.common.event.PostUpdateEvent
import com.ss.android.messagebus.MessageBus

abstract class AbstractCommentReportActivity(
        val presenter: PresenterContextHolder,
        val produceStarter: Startable,
        val commentEntity: CommentBase2,
        val reporter: CommentReporter
) : ActionSheetDialog(presenter.requireMvpContext()) {

    /**
     * This is re-read from the presenter on every access instead of being cached, so it always
     * reflects the holder's current context.
     */
    val mvpContext: MvpContext
        get() = presenter.requireMvpContext()

    open fun postEventAndUpdateCount(event: CommentEvent) {
        MessageBus.getInstance().post(event.apply {
            // The event is changed in place: its position is overwritten with the current post's
            // id before it is posted.
            position = mvpContext.load(PostItemBinder).id
        })
        mvpContext.run {
            // The removed comment itself plus its replies, when it is a top-level cell.
            val originCount = (event.commentEntity as? CommentCell2)?.commentCount?.let { 1 + it } ?: 1L
            // Example: for a CommentCell2 with commentCount 3, originCount is 4, so a post count
            // of 10 becomes 6. Any other CommentBase2, or a null commentCount, subtracts 1.
            val targetPost = load(PostItemBinder).let {
                it.toBuilder()
                        .setCommentCount(it.commentCount - originCount)
                        .build()
            }
            // The post is saved first and then loaded again, so the update event carries the value
            // now stored in the context.
            save(PostItemBinder, targetPost)
            MessageBus.getInstance().post(PostUpdateEvent(load(PostItemBinder)))
        }
    }

    abstract fun buildTitle(commentEntity: CommentBase2): String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If the layout has no title view, buildTitle still runs but its text is dropped.
        findViewById<TextView>(R.id.title).also { tvTitle ->
            tvTitle?.text = buildTitle(commentEntity)
        }
        createButton("回复").also { btnReply ->
            btnReply.setOnClickListener {
                // The sheet is dismissed before the producer starts.
                cancel()
                produceStarter.start()
            }
            addButton(btnReply)
        }
        // Copies the comment's text to the clipboard as plain text labelled "text".
        createButton("复制").also { btnCopy ->
            btnCopy.setOnClickListener {
                cancel()
                (context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).setPrimaryClip(
                        ClipData.newPlainText("text", commentEntity.text))
                cancel()
            }
            addButton(btnCopy)
        }
        // The cancel view is optional; when present it only dismisses the sheet.
        findViewById<TextView>(R.id.cancelBtn)?.apply {
            text = "取消"
            setOnClickListener {
                cancel()
            }
        }
    }
}
