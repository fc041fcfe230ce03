@file:JvmMultifileClass
@file:JvmName("FeedUtilsKt")

package app.community.util

import android.content.Context
import android.net.Uri
import android.graphics.Bitmap
import app.image.ImageCallback
import app.image.request.ImageRequest2
import com.facebook.common.executors.UiThreadImmediateExecutorService
import com.facebook.datasource.DataSource
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.common.ResizeOptions
import com.facebook.imagepipeline.request.ImageRequest
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.facebook.imagepipeline.request.Postprocessor

/** Initializes Fresco once for the application of this context. */
fun initFresco(context: Context) {
    if (!Fresco.hasBeenInitialized()) Fresco.initialize(context.applicationContext ?: context)
}

/** A Fresco request for this url, resized and post-processed when given; null for an empty url. */
fun createImageRequest(url: String?, resizeOptions: ResizeOptions?, postprocessor: Postprocessor?): ImageRequest? {
    if (url.isNullOrEmpty()) return null
    return ImageRequestBuilder.newBuilderWithSource(Uri.parse(url))
        .setResizeOptions(resizeOptions)
        .setPostprocessor(postprocessor)
        .build()
}

/** Shows the request's image in this view: its url, with its transformation when one is given. */
fun SimpleDraweeView.bindImage(request: ImageRequest2) {
    controller = Fresco.newDraweeControllerBuilder().setOldController(controller)
        .setImageRequest(createImageRequest(request.url, null, request.transformation)).build()
}

/**
 * Fetches this url's image as a bitmap of its own (a copy the caller may keep and recycle); an
 * empty url fails at once.
 */
fun String?.fetchBitmap(context: Context?, callback: ImageCallback) {
    val uri = if (isNullOrEmpty()) null else Uri.parse(this)
    callback.onStart(uri)
    if (uri == null) return callback.onFailure(null, IllegalArgumentException("empty url"))
    Fresco.getImagePipeline().fetchDecodedImage(ImageRequest.fromUri(uri), context)
        .subscribe(object : BaseBitmapDataSubscriber() {
            override fun onNewResultImpl(bitmap: Bitmap?) {
                callback.onSuccess(uri, bitmap?.copy(bitmap.config ?: Bitmap.Config.ARGB_8888, false))
            }

            override fun onFailureImpl(dataSource: DataSource<com.facebook.common.references.CloseableReference<com.facebook.imagepipeline.image.CloseableImage>>) {
                callback.onFailure(uri, dataSource.failureCause)
            }
        }, UiThreadImmediateExecutorService.getInstance())
}
