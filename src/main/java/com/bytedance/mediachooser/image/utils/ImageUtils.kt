/*
 * Top-level helpers for the media chooser's image handling. They read pixel bounds and EXIF
 * rotation from local files, run blocks on an IO executor or the main looper, match a path or
 * content uri against loaded album entries and attachments, and build Image models from path
 * strings. The two asynchronous getImageRotation overloads tie these together: on the IO pool they
 * resolve a url, content uri or Image to a local file path, read rotation and size there, and then
 * deliver the result through doInUIThread.
 */
package com.bytedance.mediachooser.image.utils

import android.content.ContentUris
import android.content.Context
import android.graphics.BitmapFactory
import android.media.ExifInterface
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import androidx.annotation.WorkerThread
import d.c.f0.config.MediaConfig
import app.mediachooser.copy.MediaCopyCache
import app.mediachooser.copy.MediaCopyHelper
import app.imagepreview.edit.ImageListDelegate
import d.c.f0.e0.callbacks.ResultCallback
import com.bytedance.common.utility.concurrent.TTExecutors
import com.bytedance.mediachooser.album.AlbumHelper
import com.bytedance.mediachooser.album.AlbumHelper.ImageInfo
import com.bytedance.mediachooser.album.AlbumHelper.MediaInfo
import com.bytedance.mediachooser.model.ImageAttachment
import com.bytedance.mediachooser.model.MediaAttachmentList
import com.bytedance.mediachooser.utils.FileUtils
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.services.app.common.context.api.AppCommonContext
import com.bytedance.ugc.publishmediamodel.Image
import java.io.File
import kotlin.jvm.internal.Ref

@WorkerThread
fun decodeImageFileSize(path: String): IntArray {
    // Holds width then height; an exception leaves both at 0.
    val size = intArrayOf(0, 0)
    val options = BitmapFactory.Options()
    // Only the header is read, so no pixel memory is allocated and the returned bitmap is
    // discarded.
    options.inJustDecodeBounds = true
    try {
        BitmapFactory.decodeFile(path, options)
        size[0] = options.outWidth
        size[1] = options.outHeight
    } catch (ignore: Exception) {
    }
    return size
}

fun doAsyncInIo(r: () -> Unit) {
    // If the executor is null, the block is not run and nothing reports it.
    TTExecutors.c?.execute {
        r()
    }
}

fun doInUIThread(r: () -> Unit) {
    // On the main thread the block runs synchronously, before doInUIThread returns; elsewhere it
    // is posted.
    if (Looper.myLooper() == Looper.getMainLooper()) {
        r()
    } else {
        Handler(Looper.getMainLooper()).post { r() }
    }
}

fun doInUIThreadDelay(r: () -> Unit, time: Long) {
    // Always posts, even from the main thread, so the block runs after at least `time`
    // milliseconds.
    Handler(Looper.getMainLooper()).postDelayed({ r() }, time)
}

fun findImageInAllLoadedMediaInfo(path: String): ImageAttachment? {
    val mediaInfoList = ImageListDelegate.getInstance().allLoadedMediaInfo
    for (mediaInfo in mediaInfoList) {
        if (mediaInfo is ImageInfo) {
            // Matches either the file path or the uri string and returns the first hit, so
            // duplicates resolve to the earliest loaded entry.
            if (path == mediaInfo.imagePath || path == mediaInfo.uri?.toString()) {
                return imageInfo2ImageAttachment(mediaInfo)
            }
        }
    }
    return null
}

fun findImageInAttachmentList(path: String, list: MediaAttachmentList): ImageAttachment? {
    val imageList = list.imageAttachmentList.imageAttachments
    imageList?.let {
        for (imageAttachment in it) {
            // Only positive ids form a MediaStore uri; for id 42 the compared string is IMAGE_URI
            // followed by "/42".
            if (path == imageAttachment.originImageUri || (imageAttachment.id > 0 && path == ContentUris.withAppendedId(AlbumHelper.IMAGE_URI,
                    imageAttachment.id.toLong()).toString())) {
                return imageAttachment
            }
        }
    }
    return null
}

fun findImageInImageInfoMap(path: String, map: HashMap<Int, ImageInfo>): ImageAttachment? {
    // HashMap value order is unspecified, so if several entries match, which one is returned is
    // not fixed.
    val imageInfoList = map.values
    for (imageInfo in imageInfoList) {
        if (path == imageInfo.imagePath
            || (imageInfo.id > 0 && path == ContentUris.withAppendedId(AlbumHelper.IMAGE_URI,
                imageInfo.id.toLong()).toString())) {
            return imageInfo2ImageAttachment(imageInfo)
        }
    }
    return null
}

fun getApplicationContext(): Context? {
    val appCommonContext = ServiceManager.getService(AppCommonContext::class.java)
    // Null when the service is not registered or has no context.
    return appCommonContext?.context
}

@WorkerThread
fun getImageRotation(path: String): Int {
    var rotation = 0
    try {
        val exifInterface = ExifInterface(path)
        val orientation = exifInterface.getAttributeInt(
            ExifInterface.TAG_ORIENTATION,
            ExifInterface.ORIENTATION_NORMAL)
        // Only the three pure rotations are mapped; flips, transpose, transverse and missing tags
        // all yield 0.
        when (orientation) {
            ExifInterface.ORIENTATION_ROTATE_180 -> rotation = 180
            ExifInterface.ORIENTATION_ROTATE_90 -> rotation = 90
            ExifInterface.ORIENTATION_ROTATE_270 -> rotation = 270
        }
    } catch (ignore: Exception) {
    }
    return rotation
}

fun imageInfo2ImageAttachment(imageInfo: ImageInfo): ImageAttachment {
    return ImageAttachment.createImageAttachment(imageInfo)
}

fun indexPathInImageInfoList(path: String?, mediaList: ArrayList<MediaInfo>?): Int {
    if (path != null) {
        mediaList?.let {
            // Returns the first matching index; -1 covers a null path, a null list and no match.
            for (i in 0 until it.size) {
                if (isPathFromMediaInfo(path, it[i])) {
                    return i
                }
            }
        }
    }
    return -1
}

fun isPathFromMediaInfo(path: String, info: MediaInfo): Boolean {
    return (path == info.showImagePath || path == info.uri.toString())
}

fun isUrl(uri: String?): Boolean {
    val newUri = uri?.lowercase()
    return newUri != null && (newUri.startsWith("http://") || newUri.startsWith("https://"))
}

fun paths2ImageUri(path: String): Image {
    val image = Image().apply {
        when {
            path.startsWith("http") -> {
                url = path
            }
            path.startsWith("content://") -> {
                local_uri = path
            }
            path.startsWith("file://") -> {
                local_uri = path
            }
            else -> {
                local_uri = "file://$path"
            }
        }
    }
    return image
}

fun paths2ImagesUri(paths: List<String>?): ArrayList<Image> {
    // A null list gives an empty list rather than null.
    return paths?.let {
        ArrayList(paths.map { path ->
            paths2ImageUri(path) })
    } ?: ArrayList()
}

fun getImageRotation(path: String, callback: ResultCallback) {
    // Implements () -> Unit so doAsyncInIo can run it directly on the IO pool.
    class ImageRotationPathTask(private val path: String,
        private val callback: ResultCallback) : () -> Unit {
        override fun invoke() {
            val localPath = Ref.ObjectRef<String>().apply {
                element = path
                // A url becomes its cached local file, or "" when not cached.
                if (isUrl(element)) {
                    element = MediaConfig.registry.getCachedFile(path)?.absolutePath ?: ""
                }
                // Content uris are copied to a local file so that Exif data and bounds can be read.
                if (MediaCopyHelper.shouldUseCopy() && path.startsWith("content://")) {
                    val cacheInstance = MediaCopyCache
                    val uri = Uri.parse(path)
                    // Falls back to the current time in millis when the uri has no last segment.
                    val lastSegment = uri.lastPathSegment ?: java.lang.Long.toString(
                        System.currentTimeMillis())
                    val fileName = lastSegment.replace("/", "").let {
                        // Keeps only the last 17 characters: "abcdefghijklmnop.jpg" (20) becomes
                        // "defghijklmnop.jpg".
                        if (it.length > 17) it.substring(it.length - 17) else it
                    }
                    val directory = cacheInstance.getCopyDirectory(false).let {
                        if (TextUtils.isEmpty(it)) null else it
                    }
                    // Directory and name are joined with no separator added; an empty directory
                    // yields "".
                    val filePath = directory?.let { "$it$fileName" } ?: ""
                    val file = File(filePath)
                    // A non-empty copy from an earlier call is reused; otherwise the uri is copied
                    // again.
                    element = if (FileUtils.isFileExist(filePath) && file.length() > 0) {
                        filePath
                    } else {
                        cacheInstance.copyUriToFile(uri, file)
                    }
                }
                // With no usable path, the callback gets zeros and the empty path, and the return
                // leaves invoke without reading the file.
                if (element.isEmpty()) {
                    doInUIThread { callback.onResult(0, 0, 0, element) }
                    return
                }
            }

            // element is non-empty here, since the empty case already returned.
            localPath.element?.let {
                val rotation = getImageRotation(it)
                val size = decodeImageFileSize(it)
                val width = size[0]
                val height = size[1]
                doInUIThread {
                    callback.onResult(rotation, width, height,
                        it)
                }
            }
        }
    }
    doAsyncInIo(ImageRotationPathTask(path, callback))
}

fun getImageRotation(image: Image, callback: ResultCallback) {
    class ImageRotationImageTask(private val image: Image,
        private val callback: ResultCallback) : () -> Unit {
        override fun invoke() {
            val localPath = Ref.ObjectRef<String>().apply {
                element = ""
                if (image.isLocal()) {
                    element = image.local_uri.removePrefix("file://")
                } else {
                    // Tries each url in order and keeps the first that has a cached file.
                    image.url_list?.let {
                        for (item in it) {
                            element = MediaConfig.registry.getCachedFile(item.url)?.absolutePath ?: ""
                            if (element.isNotEmpty()) {
                                break
                            }
                        }
                    }
                }
            }
            localPath.element?.let {
                // Unlike the path overload, nothing is reported when no local file was found, so
                // the callback never fires.
                if (localPath.element?.isNotEmpty() == true) {
                    val imageRotation = getImageRotation(it)
                    // The bounds are decoded once for width and again for height.
                    val imageWidth = decodeImageFileSize(it)[0]
                    val imageHeight = decodeImageFileSize(it)[1]
                    doInUIThread {
                        callback.onResult(imageRotation, imageWidth,
                            imageHeight, it)
                    }
                }
            }
        }
    }
    doAsyncInIo(ImageRotationImageTask(image, callback))
}
