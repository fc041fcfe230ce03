/*
 * Declares one POST call that sends a raw request body to the report endpoint and returns a
 * ComplaintResponse Call.
 */
package com.android.community.supreme.business.ui.main.sub.complaint

import complaint.ui.ComplaintResponse
import com.bytedance.retrofit2.Call
import com.bytedance.retrofit2.http.Body
import com.bytedance.retrofit2.http.POST
import okhttp3.RequestBody

interface ComplaintService {
    @POST("/user/report/add_report")
    fun post(@Body body: RequestBody): Call<ComplaintResponse>
}
