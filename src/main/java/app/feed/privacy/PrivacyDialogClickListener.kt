/*
 * Click listener that shows a confirm dialog which cannot be cancelled. Only the right button runs
 * onAgree; the left button's action is empty.
 */
package app.feed.privacy

import android.app.Activity
import android.view.View
import app.share.dialog.SupremeDialog

/**
 * 再次确认是否同意个人信息保护指引
 */
class PrivacyDialogClickListener(private val activity: Activity, private val onAgree: () -> Unit) : View.OnClickListener {
    override fun onClick(v: View) {
        // A new dialog is built on each click.
        SupremeDialog.Builder(activity)
            .setTitle("个人信息保护指引")
            .setContent("如果你不同意个人信息保护指引，我们将无法为你提供识区app功能")
            .setLeftButton("暂不使用", { })
            .setRightButton("同意并使用", { onAgree() })
            .build()
            .apply { this.setCancelable(false) }
            .show()
    }
}
