package com.ss.android.anywheredoor.net.service

import androidx.annotation.Keep

import com.ss.android.anywheredoor.model.response.BaseResponse
import com.ss.android.anywheredoor.net.annotaion.GET
import com.ss.android.anywheredoor.net.annotaion.Headers
import com.ss.android.anywheredoor.net.annotaion.Query

import app.belvorix.net.api.ApiCall
import app.anywhere.response.BindResult

@Keep
interface IRennoFenRequestService {
    @GET("/aweme/v1/ad/preview/status/")
    @Headers("Any-Door-Add-Common-Params: false")
    fun getRennoFenStatus(
        @Query("did") did: String?,
        @Query("uid") uid: String?,
    ): ApiCall<BindResult>

    @GET("/aweme/v1/ad/preview/")
    @Headers("Any-Door-Add-Common-Params: false")
    fun postApplyRennoFen(
        @Query("did") did: String?,
        @Query("uid") uid: String?,
        @Query("aid") aid: String?,
        @Query("duration") time: Long?,
    ): ApiCall<BaseResponse>

    @GET("/aweme/v1/ad/preview/delete/")
    @Headers("Any-Door-Add-Common-Params: false")
    fun postCancelRennoFen(
        @Query("did") did: String?,
        @Query("uid") uid: String?,
        @Query("aid") aid: String?,
    ): ApiCall<BaseResponse>

}
