/*
 * Gives the viewer an image service built on Fresco, covering two jobs: loading images as
 * drawables and saving images to a directory. loadImage fetches a decoded image, either stopping
 * at the disk cache or doing a full fetch, and hands it to LoadDataSubscriber on the IO executor.
 * That subscriber turns the image into a drawable through covertToDrawable, posts the callback to
 * the main thread and reports timing. downLoadImage asks for storage permissions from the hosting
 * activity, then copies the encoded file from Fresco's disk cache when one exists, or decodes the
 * image and writes it out as PNG. Failure messages name full storage only when internal free space
 * is under 50 MiB.
 */
package com.android.community.supreme.business.mix.support.adapter.image

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Bitmap
import android.graphics.drawable.Animatable
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.text.TextUtils
import android.view.ContextThemeWrapper

import app.helper.AppHelper
import app.imageload.ImageLoadReporter
import app.cache.image.MainThreadPoster
import app.cache.image.PermissionUtils
import app.threadpool.ThreadPool
import app.community.util.isEmptyString
import app.tools.common.io.file.name.FileNameUtils

import cn.lorrarex.android.mpass.iv.loader.ImageLoaderService

import com.bytedance.android.standard.tools.file.FileUtils
import com.facebook.common.references.CloseableReference
import com.facebook.common.statfs.StatFsHelper
import com.facebook.datasource.BaseDataSubscriber
import com.facebook.datasource.DataSource
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber
import com.facebook.imagepipeline.drawable.DrawableFactory
import com.facebook.imagepipeline.image.CloseableAnimatedImage
import com.facebook.imagepipeline.image.CloseableBitmap
import com.facebook.imagepipeline.image.CloseableImage
import com.facebook.imagepipeline.request.ImageRequest
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.ss.android.common.app.permission.PermissionsManager
import com.ss.android.common.app.permission.PermissionsResultAction
import com.ss.android.image.FrescoUtils

import java.io.File
import java.io.FileOutputStream

import app.viewer.data.ImageLoader
import lib.viewer.core.util.log.Logger2
import app.result3.ResultCode

class ImageLoaderServiceImpl : ImageLoaderService {
    /**
     * The start time is taken before the request is built, so the reported duration covers the
     * whole fetch. With onlyCache the lowest request level is DISK_CACHE, so a miss does not go to
     * the network.
     */
    override fun loadImage(
        context: Context,
        url: String,
        callBack: ImageLoader.ImageLoadCallback,
        onlyCache: Boolean
    ) {
        val start = System.currentTimeMillis()
        val imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url)).build()
        Fresco.getImagePipeline().fetchDecodedImage(
            imageRequest,
            null,
            if (onlyCache) ImageRequest.RequestLevel.DISK_CACHE else ImageRequest.RequestLevel.FULL_FETCH
        ).subscribe(LoadDataSubscriber(context, callBack, url, onlyCache, start), ThreadPool.IO_EXECUTOR)
    }

    /**
     * Inner so it can call covertToDrawable on the outer service. Each load gets its own instance,
     * which carries the URL and start time through to reporting.
     */
    inner class LoadDataSubscriber(
        private val context: Context,
        private val callBack: ImageLoader.ImageLoadCallback,
        private val url: String,
        private val onlyCache: Boolean,
        private val startTime: Long
    ) : BaseDataSubscriber<CloseableReference<CloseableImage>>() {

        override fun onNewResultImpl(dataSource: DataSource<CloseableReference<CloseableImage>>) {
            if (!dataSource.isFinished) {
                onFailureImpl(dataSource)
                return
            }

            // The data source hands out a clone of its reference, which is closed once the
            // drawable is built (the bitmap is copied into it by default).
            val resultRef = dataSource.result
            val result = resultRef?.get()
            // The try/finally closes the reference even when conversion throws, so the drawable is
            // fully built before the reference is released.
            val returnDrawable = try {
                covertToDrawable(context, result)
            } finally {
                CloseableReference.closeSafely(resultRef)
            }
            // The result goes to the main thread. Animated results are flagged because the factory
            // path in covertToDrawable returns an Animatable drawable.
            MainThreadPoster.postFunction {
                if (returnDrawable != null) {
                    callBack.onLoadSuccess(url, returnDrawable, returnDrawable is Animatable)
                } else {
                    Logger2.log(
                        TAG,
                        "loadImage error($url), unknown type: $result"
                    )

                    callBack.onLoadFail(url, "")
                }
            }
            // Cache-only loads are not reported
            if (onlyCache) return
            // SUCCESS when a drawable was built. Otherwise UNKNOWN, with a message naming the
            // unrecognised result.
            val resultCode =
                if (returnDrawable != null) {
                    ResultCode.SUCCESS
                } else {
                    ResultCode.UNKNOWN.apply { this.message = "unknown type: $result" }
                }
            ImageLoadReporter.reportLoadFinish(context, url, startTime, resultCode, returnDrawable)
        }

        /**
         * Unlike the success path, this path reports even for cache-only loads. The message is the
         * storage-full text when internal free space is below 50 * 1024 * 1024 = 52,428,800 bytes,
         * and empty otherwise.
         */
        override fun onFailureImpl(dataSource: DataSource<CloseableReference<CloseableImage>>) {
            val resultCode = ResultCode.UNKNOWN.apply { this.message = dataSource.failureCause.toString() }
            Logger2.log(TAG, "loadImage error($url), error: $resultCode")
            val errMsg =
                if (StatFsHelper.getInstance()
                        .getAvailableStorageSpace(StatFsHelper.StorageType.INTERNAL) < 50 * 1024 * 1024
                ) {
                    "存储空间已满"
                } else {
                    ""
                }

            MainThreadPoster.postFunction { callBack.onLoadFail(url, errMsg) }
            ImageLoadReporter.reportLoadFinish(context, url, startTime, resultCode, null)
        }
    }


    /**
     * Prefers the encoded file already in Fresco's disk cache and copies it as is. Only without
     * one does it decode the image and re-encode it as PNG. Both branches do their work on the IO
     * executor.
     */
    private fun downLoadImageInternal(
        url: String,
        directory: String,
        callBack: ImageLoader.SaveCallback
    ) {
        val cachedImageOnDisk = FrescoUtils.getCachedImageOnDisk(Uri.parse(url))
        if (cachedImageOnDisk != null && cachedImageOnDisk.exists()) {
            ThreadPool.IO_EXECUTOR.submit(
                CachedImageSaveTask(
                    directory,
                    cachedImageOnDisk,
                    url,
                    callBack
                )
            )
        } else {
            val imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url))
                .build()
            val dataSource = Fresco.getImagePipeline().fetchDecodedImage(imageRequest, null)
            dataSource.subscribe(
                BitmapSaveSubscriber(
                    callBack,
                    url,
                    directory
                ), ThreadPool.IO_EXECUTOR
            )
        }
    }

    override fun downLoadImage(
        context: Context,
        url: String,
        filePath: String,
        callBack: ImageLoader.SaveCallback
    ) {
        // When granted, the save runs through downLoadImageInternal. When denied, onSaveFail gets
        // the no-storage-permission message, called directly rather than posted to the main
        // thread.
        PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(
            // Unwrap a plain ContextWrapper to reach the hosting activity
            ((if (context is ContextWrapper && context !is ContextThemeWrapper) context.baseContext else context)
                    as? Activity)!!,
            PermissionUtils.PERMISSIONS,
            object : PermissionsResultAction() {
                override fun onGranted() {
                    downLoadImageInternal(url, filePath, callBack)
                }

                override fun onDenied(permission: String?) {
                    callBack.onSaveFail(url, "没有存储权限")
                }
            })
    }

    /**
     * A static bitmap becomes a BitmapDrawable and an animated image goes through Fresco's
     * animated drawable factory. A null image or any other type yields null, which the caller
     * reports as a failed load. Without the copy, the drawable shares the bitmap of the reference
     * the caller closes right after this returns.
     */
    @SuppressLint("RestrictedApi")
    private fun covertToDrawable(
        context: Context,
        closeableImage: CloseableImage?
    ): Drawable? {
        var returnDrawable: Drawable? = null
        when (closeableImage) {
            is CloseableBitmap -> {
                var bitmap: Bitmap? = closeableImage.underlyingBitmap
                // A null Fresco config means the bitmap is used without copying.
                if (AppHelper.getFrescoConfig() != null) {
                    if (AppHelper.getFrescoConfig()!!.enableBitmapCopy) {
                        bitmap = AppHelper.copyBitmap(bitmap)
                    }
                }
                returnDrawable =
                    bitmap?.let { BitmapDrawable(context.resources, it) }
            }
            is CloseableAnimatedImage -> {
                // A null factory leaves the result null, so the load fails.
                val drawableFactory: DrawableFactory? =
                    Fresco.getImagePipelineFactory().getAnimatedDrawableFactory(context)
                if (drawableFactory != null) {
                    returnDrawable = drawableFactory.createDrawable(closeableImage)
                }
            }
        }
        return returnDrawable
    }

    override fun getBitMapFromPool(
        context: Context,
        bpWidth: Int,
        bpHeight: Int,
        config: Bitmap.Config
    ): Bitmap? {
        return null
    }

    override fun isImageInCache(context: Context, url: String): Boolean {
        return false
    }

    companion object {
        private const val TAG = "ImageLoaderServiceImpl"
    }

    /**
     * Copies an encoded file from the disk cache into saveDir. The file is named by
     * FileNameUtils.fromUrl plus a suffix chosen in run, and the callback is posted to the main
     * thread.
     */
    class CachedImageSaveTask(
        private val saveDir: String,
        private val file: File,
        private val url: String,
        private val callBack: ImageLoader.SaveCallback
    ) : Runnable {
        override fun run() {
            val absolutePath = file.absolutePath
            // Suffix from the file header first, then from the URL path; ".jpg" otherwise
            var byFileHeader = ".jpg";
            if (absolutePath.isNotEmpty() || url.isNotEmpty()) {
                try {
                    val realSuffix =
                        if (!isEmptyString(absolutePath)) FileUtils.h(File(absolutePath)) else FileUtils.a.UNKNOWN
                    // JPEG, PNG and GIF map to their suffixes; every other value keeps ".jpg".
                    when (realSuffix) {
                        FileUtils.a.JPEG -> {
                            byFileHeader = ".jpg"
                        }
                        FileUtils.a.PNG -> {
                            byFileHeader = ".png"
                        }
                        FileUtils.a.GIF -> {
                            byFileHeader = ".gif"
                        }
                        else -> {
                            byFileHeader = ".jpg"
                        }
                    }

                    // Fallback to the URL path. For a path ending "pic.PNG", the last dot gives
                    // ".PNG", which matches ignoring case and is kept in its original case. A path
                    // ending "pic." fails the length test, and a dot at index 0 is skipped, so
                    // both stay ".jpg".
                    if (realSuffix == FileUtils.a.UNKNOWN) {
                        try {
                            val path = Uri.parse(url).path
                            if (path != null) {
                                val lastIndexOf = path.lastIndexOf('.')
                                if (lastIndexOf > 0 && lastIndexOf + 1 < path.length) {
                                    val suffix = path.substring(lastIndexOf)
                                    if (suffix.equals(".jpg", ignoreCase = true) ||
                                        suffix.equals(".jpeg", ignoreCase = true) ||
                                        suffix.equals(".png", ignoreCase = true) ||
                                        suffix.equals(".gif", ignoreCase = true) ||
                                        suffix.equals(".bmp", ignoreCase = true)
                                    ) {
                                        byFileHeader = suffix
                                    }
                                }
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            val fileName = FileNameUtils.fromUrl(url) + byFileHeader
            // Joins without a doubled slash: "dir" and "dir/" both give "dir/" followed by the
            // name.
            val saveFilePath =
                if (saveDir.endsWith("/")) saveDir + fileName
                else saveDir + '/' + fileName
            val imageFile = File(saveFilePath)
            // Reuse an existing copy of the same size, otherwise copy the cached file
            val resultFile: File? =
                if (imageFile.isFile && file.length() == imageFile.length())
                    imageFile
                else
                    if (FileUtils.b(
                            file.absolutePath,
                            saveDir, imageFile.name
                        )
                    )
                        imageFile
                    else
                        null
            if (resultFile != null) {
                MainThreadPoster.postFunction {
                    callBack.onSaveSuccess(url, resultFile)
                }
            } else {
                // Same storage-full rule as the load failure path: below 50 MiB of internal free
                // space the message says storage is full, otherwise it is empty.
                val errMsg =
                    if (StatFsHelper.getInstance()
                            .getAvailableStorageSpace(StatFsHelper.StorageType.INTERNAL) < 50 * 1024 * 1024
                    ) {
                        "存储空间已满"
                    } else {
                        ""
                    }
                MainThreadPoster.postFunction { callBack.onSaveFail(url, errMsg) }
            }
        }
    }

    /**
     * Fallback when no cached file exists: the decoded bitmap is written as a PNG at quality 100.
     * The current millisecond time is appended to the name, so repeated saves create new files
     * rather than reusing one.
     */
    class BitmapSaveSubscriber(
        private val callBack: ImageLoader.SaveCallback,
        private val url: String,
        private val directory: String
    ) : BaseBitmapDataSubscriber() {
        override fun onNewResultImpl(bitmap: Bitmap?) {
            if (bitmap == null) {
                MainThreadPoster.postFunction { callBack.onSaveFail(url, "") }
                return
            }

            val picPreName = FileNameUtils.fromUrl(url)
            val fileName = "${picPreName}_${System.currentTimeMillis()}"

            var realImage: File? = null
            try {
                // Creates the directory when missing. The result of mkdirs is not checked, so a
                // failure shows up as an exception from FileOutputStream, caught below.
                if (TextUtils.isEmpty(directory) || !File(directory).exists()) {
                    File(directory).mkdirs()
                }
                val path = "${directory}${File.separator}${fileName}.png"
                val file = File(path)
                val out = FileOutputStream(file)
                // The stream is closed even if compress throws. A false return leaves realImage
                // null, so onSaveFail is posted.
                val compressed = try {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)
                } finally {
                    out.close()
                }
                if (compressed) {
                    realImage = file
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            if (realImage != null) {
                MainThreadPoster.postFunction { callBack.onSaveSuccess(url, realImage) }
            } else {
                Logger2.log(
                    TAG,
                    "loadImage error($url), unknown type:"
                )

                MainThreadPoster.postFunction { callBack.onSaveFail(url, "") }
            }
        }

        /**
         * Logs the failure cause, then posts onSaveFail with the storage-full text when internal
         * free space is under 50 MiB, otherwise an empty message.
         */
        override fun onFailureImpl(dataSource: DataSource<CloseableReference<CloseableImage?>?>) {
            val error = dataSource.failureCause.toString()
            Logger2.log(
                TAG,
                "loadImage error($url), error: $error"
            )

            val errMsg =
                if (StatFsHelper.getInstance()
                        .getAvailableStorageSpace(StatFsHelper.StorageType.INTERNAL) < 50 * 1024 * 1024
                ) {
                    "存储空间已满"
                } else {
                    ""
                }
            MainThreadPoster.postFunction { callBack.onSaveFail(url, errMsg) }
        }
    }
}
