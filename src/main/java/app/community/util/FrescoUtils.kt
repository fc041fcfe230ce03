@file:JvmMultifileClass
@file:JvmName("FeedUtilsKt")

package app.community.util

import android.content.Context
import android.net.Uri
import com.facebook.drawee.backends.pipeline.Fresco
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
