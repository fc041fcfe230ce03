/*
 * Shows the status row of a comment still being sent, with retry and delete actions. onRecycle
 * finds the three text views and attaches DeleteClickListener and RetryClickListener, which read
 * commentId from the subclass when clicked. applyNightMode stores the flag and recolors the views
 * only when it is true.
 */
package app.comment.digg.ui

import android.view.View
import android.widget.TextView
import app.slice.core.Slice
import com.bytedance.ugc.comment.R

abstract class CommentSendingBar : Slice() {

    override fun getLayoutId(): Int {
        return R.layout.comment_bottom_content_sending_layout
    }

    abstract val commentId: Long
    var stateText: TextView? = null
    var retryText: TextView? = null
    var deleteText: TextView? = null
    var nightMode:Boolean?=null

    override fun onRecycle() {
        rootView?.let {
            stateText = it.findViewById(R.id.comment_state)
            retryText = it.findViewById(R.id.comment_retry)
            deleteText = it.findViewById(R.id.comment_delete)
        }
        deleteText?.setOnClickListener(DeleteClickListener(this))
        retryText?.setOnClickListener(RetryClickListener(this))
    }
    fun applyNightMode(){
        nightMode = getDataByKey(Boolean::class.java, "is_night_mode")
        if(nightMode==true){
            // Without a context nothing is recolored, though nightMode has already been stored.
            val ctx =context?:return
            stateText?.setTextColor(ctx.resources.getColor(R.color.night_white))
            retryText?.setTextColor(ctx.resources.getColor(R.color.night_white))
            deleteText?.setTextColor(ctx.resources.getColor(R.color.night_white))
        }
    }
}
