/*
 * Handles the deny button: it marks the flag as clicked, then reports a forbid click.
 */
package app.push.settings

import android.view.View
import kotlin.jvm.internal.Ref

// 点击不允许按钮
class ForbidClickListener(private val flag: Ref.BooleanRef) : View.OnClickListener {

    override fun onClick(v: View?) {
        flag.element = true
        PushEventLogger.logSettingsClick("forbid")
    }
}
