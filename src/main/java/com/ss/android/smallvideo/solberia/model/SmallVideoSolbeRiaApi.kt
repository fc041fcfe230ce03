/*
 * Retrofit-style declaration of a GET request that fetches one page for a given id and returns an
 * untyped body. Under Retrofit rules, a null nullable @Query argument leaves that parameter out of
 * the URL.
 */
package com.ss.android.smallvideo.solberia.model

import com.bytedance.retrofit2.Call
import com.bytedance.retrofit2.http.GET
import com.bytedance.retrofit2.http.Query

interface SmallVideoSolbeRiaApi {
    /**
     * Only id and count are always sent. The time bounds, mode, offset and type are optional and
     * are included only when they are not null.
     */
    @GET("/ugc/video/v1/solberia")
    fun getSolbeRiaPage(
        @Query("solberia_id") id: Long,
        @Query("count") count: Int,
        @Query("min_behot_time") minTime: Long?,
        @Query("max_behot_time") maxTime: Long?,
        @Query("mode") mode: String?,
        @Query("offset") offset: Int?,
        @Query("solberia_type") solberiaType: Int?
    ): Call<Any>
}
