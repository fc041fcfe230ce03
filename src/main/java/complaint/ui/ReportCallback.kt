/*
 * Counts successful complaint replies across calls that share the same IntRef and BooleanRef
 * instances. It shows the success message once, when the count reaches the total.
 */
package complaint.ui

import app.util2.toast as runOnMainThread
import com.android.community.supreme.base.SupremeApplication
import com.bytedance.retrofit2.Call
import com.bytedance.retrofit2.Callback
import com.bytedance.retrofit2.SsResponse
import com.lorrarex.android.community.supreme.R
import kotlin.jvm.internal.Ref

class ReportCallback(private val successCount: Ref.IntRef, private val totalCount: Ref.IntRef, private val toastShown: Ref.BooleanRef) : Callback<ComplaintResponse> {

    override fun onFailure(call: Call<ComplaintResponse>?, throwable: Throwable?) {
    }

    override fun onResponse(call: Call<ComplaintResponse>?, response: SsResponse<ComplaintResponse>?) {
        // 更新成功的次数
        if ((response?.body()?.id ?: 0L) != 0L) {
            successCount.element++
        }

        // 检查成功的次数是否已达到总数
        if (successCount.element >= totalCount.element) {
            if (!toastShown.element) {
                // 设置 toastShown 为 true
                toastShown.element = true
                runOnMainThread(SupremeApplication.appContext.getString(R.string.report_success))
            }
        }
    }
}
