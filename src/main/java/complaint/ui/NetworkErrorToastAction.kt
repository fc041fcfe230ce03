/*
 * A function object that shows the network error message only once per shared flag: the first
 * invoke sets end and shows the message, and later calls with the same BooleanRef do nothing.
 */
package complaint.ui

import app.util2.toast as runOnMainThread
import com.android.community.supreme.base.SupremeApplication
import com.bytedance.ugc.util.R
import kotlin.jvm.internal.Ref

class NetworkErrorToastAction(private val end: Ref.BooleanRef) : () -> Unit{
    override fun invoke() {
        if (!end.element) {
            // 设置 end 为 true
            end.element = true

            // 显示 toast
            runOnMainThread(SupremeApplication.appContext.getString(R.string.network_error))
        }
    }
}
