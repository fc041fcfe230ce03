/*
 * Joins the ImageLoader contract with IService so that an implementation can be fetched from
 * ServiceManager. It adds saving an image to a path, checking the cache, and taking a bitmap from
 * a pool, which may return null.
 */
package cn.lorrarex.android.mpass.iv.loader

import android.content.Context
import android.graphics.Bitmap
import app.viewer.data.ImageLoader
import com.bytedance.news.common.service.manager.IService

interface ImageLoaderService : ImageLoader, IService {
    override fun loadImage(
        context: Context,
        url: String,
        callback: ImageLoader.ImageLoadCallback,
        cancelTarget: Boolean
    )

    fun downLoadImage(
        context: Context,
        url: String,
        path: String,
        callback: ImageLoader.SaveCallback
    )

    fun isImageInCache(context: Context, url: String): Boolean
    fun getBitMapFromPool(context: Context, width: Int, height: Int, config: Bitmap.Config): Bitmap?
}
