/*
 * Each tap on the hint icon builds and shows a fresh dialog from the icon's context, explaining
 * how preview content gets published.
 */
package app.bot.lite.preview

import android.view.View
import android.widget.ImageView
import app.share.dialog.SupremeDialog

class HintIconClickListener(private val hintIcon: ImageView) : View.OnClickListener {
    override fun onClick(v: View) {
        val builder = SupremeDialog.Builder(hintIcon.context)
        builder.setRightButton("知道了", EmptyClickListener)
        builder.setContent("当订阅源有更新时，Bot 会将新内容发布到识区。你也可以勾选此按钮，Bot 将立即发布预览里的历史内容。")
        builder.build().show()
    }
}
