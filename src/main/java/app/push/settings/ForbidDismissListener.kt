/*
 * When the dialog is dismissed, reports a forbid click only if the flag is still false. This
 * avoids counting an earlier button click a second time when the same BooleanRef is shared.
 */
package app.push.settings

import android.content.DialogInterface
import kotlin.jvm.internal.Ref

// 推送设置弹窗关闭
class ForbidDismissListener(private val flag: Ref.BooleanRef) : DialogInterface.OnDismissListener {

    override fun onDismiss(di: DialogInterface?) {
        // 已点击过按钮时不再上报，否则按 forbid 上报
        if (!flag.element) {
            PushEventLogger.logSettingsClick("forbid")
        }
    }
}
