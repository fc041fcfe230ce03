/*
 * Sends one complaint report as an asynchronous JSON POST and hands the ComplaintResponse to the
 * caller's callback.
 */
package complaint.ui

import app.cache.image.GsonProvider
import com.android.community.supreme.business.ui.main.sub.complaint.ComplaintService
import com.bytedance.retrofit2.Callback
import com.bytedance.ttnet.utils.RetrofitUtils
import okhttp3.MediaType
import okhttp3.RequestBody

fun postComplaint(reportedObjId: Long, reportType: Int, source: Int, reportedObjType: Int, extra: String?,callback: Callback<ComplaintResponse>) {
    val adapter = RetrofitUtils.getSsRetrofit("https://api.example").create(ComplaintService::class.java)
    val mediaType = MediaType.parse("application/json;charset=UTF-8")
    // Gson turns the map into one JSON object keyed by the names written here; for example, a
    // reportedObjId of 42 becomes "reported_obj_id":42.
    val json_str = GsonProvider.gson.toJson(
        mapOf(
            "reported_obj_id" to reportedObjId,
            "reported_obj_type" to reportedObjType,
            "report_type" to reportType,
            "source" to source,
            "extra" to extra
        )
    )
    val requestBody = RequestBody.create(mediaType, json_str)
    // enqueue returns at once, and the result arrives only through callback.
    adapter.post(requestBody).enqueue(callback)
}
