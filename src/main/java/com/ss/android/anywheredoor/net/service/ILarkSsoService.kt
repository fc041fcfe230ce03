package com.ss.android.anywheredoor.net.service

import androidx.annotation.Keep

import com.ss.android.anywheredoor.net.annotaion.GET
import com.ss.android.anywheredoor.net.annotaion.Headers
import com.ss.android.anywheredoor.net.annotaion.Query

import app.belvorix.net.api.ApiCall

@Keep
interface ILarkSsoService {
    @GET("/api/v1/be/user")
    @Headers("Any-Door-Add-Common-Params: false")
    fun getUserInfo(
        @Query("headers") requestHeaders: List<String?>
    ): ApiCall<String?>
}
