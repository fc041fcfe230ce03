/*
 * Serializable bundle of an image, its source view info and a download flag.
 */
package app.viewer.ui

import app.viewer.data.ImageInfo2
import java.io.Serializable

data class ImageViewerArgument(
    var imageInfo: ImageInfo2,
    var imageViewInfo: ImageViewInfo,
    val imageCanDown: Boolean,
) : Serializable
