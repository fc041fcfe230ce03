package com.ss.android.ugc.detail.collection.api

import com.bytedance.retrofit2.Call
import com.bytedance.retrofit2.http.Field
import com.bytedance.retrofit2.http.FormUrlEncoded
import com.bytedance.retrofit2.http.GET
import com.bytedance.retrofit2.http.POST
import com.bytedance.retrofit2.http.Query
import com.ss.android.ugc.detail.collection.model.AlbumResponse
import com.ss.android.ugc.detail.collection.model.VideoResponse

/**
 * Music collection (album) requests: the album header, its video pages and the favourite switch.
 */
interface ICollectionApi {
    @GET("/toutiao/music/album/info")
    fun getAlbumInfo(@Query("id") musicId: Long): Call<AlbumResponse>

    @GET("/toutiao/music/album/video")
    fun getAlbumVideoList(
        @Query("id") musicId: Long,
        @Query("group_id") lastGroupId: Long,
        @Query("offset") offset: Int,
        @Query("count") count: Int,
        @Query("client_extra_params") clientExtraParams: String,
        @Query("from_group_id") fromGroupId: Long
    ): Call<VideoResponse>

    /** action 1 favourites the music, 2 takes the favourite back. */
    @FormUrlEncoded
    @POST("/toutiao/music/favor")
    fun doFavorMusic(@Field("id") musicId: Long, @Field("action") action: Int): Call<String>
}
