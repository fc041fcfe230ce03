/*
 * Handles a click on a draft row's delete icon by calling the given callBack.onShow and resolving
 * the hosting Activity. It then shows a confirmation dialog that cannot be cancelled. Its left
 * button dismisses it, and its right button is a RetryClickListener built from the same draft view
 * and callBack.
 */
package app.feed.click

import android.app.Activity
import android.content.ContextWrapper
import android.view.ContextThemeWrapper
import android.view.View
import app.feed.callback2.ActionListener
import app.share.dialog.SupremeDialog

class DraftDeleteClickListener(private val draftView: DraftItemView, private val callBack: ActionListener) : View.OnClickListener {
    override fun onClick(v: View?) {
        callBack.onShow()
        var context = draftView.context
        // unwrap a plain wrapper to reach the hosting activity
        if (context is ContextWrapper && context !is ContextThemeWrapper) {
            context = context.baseContext
        }
        // Throws when the context, after at most one unwrap, is still not an Activity.
        val activity = (context as? Activity)!!
        SupremeDialog.Builder(activity)
            .let { builder -> builder.setTitle("确定删除草稿？").let { builder }}
            .let { builder -> builder.setLeftButton("取消") { dialog, _ -> dialog.dismiss() }.let { builder }}
            .let { builder -> builder.setRightButton("删除", RetryClickListener(draftView, callBack)).let { builder }}
            .build().apply { setCancelable(false) }
            .let { dialog -> dialog.show() }
    }
}
