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

/** Starts Fresco with its defaults when the application has not done so yet. */
fun initFresco(context: Context) {
    if (!Fresco.hasBeenInitialized()) {
        Fresco.initialize(context)
    }
}

/** A request for [url], optionally resized and post-processed; a null or empty url gives an empty Uri. */
fun createImageRequest(url: String?, resizeOptions: ResizeOptions?, postprocessor: Postprocessor?): ImageRequest =
    ImageRequestBuilder.newBuilderWithSource(Uri.parse(url ?: ""))
        .setResizeOptions(resizeOptions)
        .setPostprocessor(postprocessor)
        .build()
