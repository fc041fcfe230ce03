/*
 * Retrofit service that sends one image as a multipart POST to /spice/image and reads the reply as
 * an ImageUploadEntity.
 */
package com.android.community.supreme.common.infrastruct.ttnet

import com.android.community.supreme.common.infrastruct.ttnet.entity.ImageUploadEntity
import com.bytedance.retrofit2.Call
import com.bytedance.retrofit2.http.Multipart
import com.bytedance.retrofit2.http.POST
import com.bytedance.retrofit2.http.Part
import com.bytedance.retrofit2.http.PartMap
import com.bytedance.retrofit2.mime.TypedFile

interface IImageUploadApi {
    /**
     * Each partMap entry becomes its own text part, next to the file part named "image".
     */
    @Multipart
    @POST("/spice/image")
    fun postImgToSpiceTos(
        @PartMap partMap: Map<String, String>?,
        @Part("image") imageFile: TypedFile?
    ): Call<ImageUploadEntity>
}
