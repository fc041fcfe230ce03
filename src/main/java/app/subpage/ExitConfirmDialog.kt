/*
 * Exit-confirmation sheet: after the parent inflates the layout, it adds a danger-colored exit
 * button and fills in the cancel label and the warning title.
 */
package app.subpage

import android.content.Context
import android.os.Bundle
import com.lorrarex.android.community.supreme.R

class ExitConfirmDialog(context: Context,
                        val exitAction: () -> Unit) : ActionSheetDialog(context) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val exitBtn = createButton("退出")
        exitBtn.setTextColor(
                exitBtn.context.resources.getColor(R.color.danger_500))
        exitBtn.setOnClickListener {
            // The sheet is cancelled first, then the caller's exitAction runs.
            cancel()
            exitAction.invoke()
        }
        addButton(exitBtn)
        cancelBtn.apply {
            text = "取消"
        }
        title.apply {
            text = "退出后，已编辑的内容将不会保存。"
        }
    }
}
