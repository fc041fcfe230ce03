/*
 * Per-dialog state read by the click actions, chiefly the nullable dialog they dismiss, plus one
 * click time shared class-wide.
 */
package app.reader.dialog

import app.readmode.tips.ReadModeTipsView
import app.tips.TipsDialog

public class ReadModeDialogHolder {

    internal companion object {
        var lastClickTime = 0L // 所有实例共用一个点击时间
    }

    @JvmField
    internal var dialog: TipsDialog? = null

    internal lateinit var titleTipsView: ReadModeTipsView

    @JvmField
    internal var dismissed = false
}
