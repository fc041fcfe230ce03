/*
 * Handles a click on a publish-failure item's delete control by showing a confirmation dialog that
 * cannot be cancelled. It first calls the item's callBack.onShow and then finds the hosting
 * Activity. The left button only dismisses the dialog, and the right button is handled by an
 * ActionClickListener for the same item.
 */
package app.feed.click

import android.app.Activity
import android.content.ContextWrapper
import android.view.ContextThemeWrapper
import android.view.View
import app.share.dialog.SupremeDialog

class DeleteConfirmClickListener(private val itemView: PublishFailureView) : View.OnClickListener {
    override fun onClick(v: View?) {
        itemView.callBack.onShow()
        var context = itemView.context
        // unwrap a plain wrapper to reach the hosting activity
        if (context is ContextWrapper && context !is ContextThemeWrapper) {
            context = context.baseContext
        }
        // Activity is itself a ContextThemeWrapper, so it is never unwrapped; any other result
        // that is not an Activity makes the !! throw.
        val activity = (context as? Activity)!!
        SupremeDialog.Builder(activity)
            .let { builder -> builder.setTitle("确定删除草稿？").let { builder }}
            .let { builder -> builder.setLeftButton("取消") { dialog, _ -> dialog.dismiss() }.let { builder }}
            .let { builder -> builder.setRightButton("删除", ActionClickListener(itemView)).let { builder }}
            .build().apply { setCancelable(false) }
            .let { dialog -> dialog.show() }
    }
}
