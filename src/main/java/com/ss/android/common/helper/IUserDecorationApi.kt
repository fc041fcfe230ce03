package com.ss.android.common.helper

import com.bytedance.retrofit2.Call
import com.bytedance.retrofit2.http.GET
import com.bytedance.retrofit2.http.Query

/**
 * Fetches a user's avatar decoration; the body is the JSON that UserDecorationEntity reads.
 */
interface IUserDecorationApi {
    @GET("/user/decoration/")
    fun getDecoration(@Query("user_id") userId: Long): Call<String>
}

/** The account module's app settings (storage key module_account_app_settings), which hold the user auth config. */
typealias AccountSettings = com.bytedance.ugc.dockerview.settings.UgcDockerViewSettings
