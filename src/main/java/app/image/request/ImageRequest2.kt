package app.image.request

import com.facebook.imagepipeline.request.Postprocessor

/**
 * An image to bind into a view: its url, and the transformation applied to the decoded bitmap
 * (none when null).
 */
data class ImageRequest2(val url: String, val transformation: Postprocessor?)
