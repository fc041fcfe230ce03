/*
 * Shows an action sheet asking the user to confirm deleting a link, with a red delete button and a
 * cancel button.
 */
package app.link.dialog

import android.content.Context
import android.os.Bundle
import android.widget.TextView
import app.subpage.ActionSheetDialog
import com.android.community.supreme.R

class DeleteConfirmDialog(
    context: Context,
    val deleteCb: () -> Unit
) : ActionSheetDialog(context) {

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)

        // The title and cancel views come from the base sheet's layout, and the safe calls skip
        // either view if it is missing.
        findViewById<TextView>(R.id.title)?.run {
            text = "确认删除该链接？"
        }

        createButton("删除").apply {
            setTextColor(context.resources.getColor(com.lorrarex.android.community.supreme.R.color.danger_500))

            setOnClickListener {
                // The callback runs before the dialog closes.
                deleteCb()
                dismiss()
            }
        }.also {
            addButton(it)
        }

        findViewById<TextView>(R.id.cancelBtn)?.apply {
            text = "取消"

            setOnClickListener {
                dismiss()
            }
        }
    }
}
