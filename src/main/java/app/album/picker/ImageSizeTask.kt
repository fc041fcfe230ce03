/*
 * Runnable that measures an image's local file, writes the width and height onto the Image, then
 * records load and fail states in the adapter's maps and reports the size to the fragment. A large
 * non-GIF image is then passed on to the adapter's loadImage.
 */
package app.album.picker

import android.media.ExifInterface
import android.net.Uri
import android.text.TextUtils
import d.c.f0.config.MediaConfig
import app.imagepreview.edit.NetworkDefaults
import com.bytedance.ugc.publishmediamodel.Image
import java.io.File
import java.net.URI

class ImageSizeTask(private val loader: ImagePreviewFragment2.PreviewPagerAdapter,
                    private val image: Image?,
                    private val holder: ImagePreviewFragment2.PreviewPageHolder,
                    private val position: Int) : Runnable {
    override fun run() {
        if (image != null) {
            var file: File? = null
            // The string must be an absolute file URI. A relative URI or a content: URI makes the
            // File constructor throw, which leaves file null, so no size is measured and the Image
            // keeps the width and height it already had.
            if (!TextUtils.isEmpty(image.local_uri)) {
                try {
                    val uri = URI.create(image.local_uri)
                    file = File(uri)
                } catch (e: Exception) {
                    // ignore Exception
                }

            }
            if (file != null) {
                // Either component may be null; a null component becomes 0 when it is stored
                // below.
                val dimens = MediaConfig.registry.codecOptions(file)
                val w = dimens.first
                val h = dimens.second

                var degree = 0
                // Only the 90, 180 and 270 rotate tags give a degree. Any other tag, or an EXIF
                // read that fails, leaves 0.
                try {
                    val ei = ExifInterface(file?.getAbsolutePath())
                    val orientation = ei.getAttributeInt(
                            ExifInterface.TAG_ORIENTATION,
                            ExifInterface.ORIENTATION_NORMAL)
                    if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                        degree = 90
                    } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                        degree = 180
                    } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                        degree = 270
                    }
                } catch(e : Throwable) {
                    degree = 0
                }

                val arr = intArrayOf(w ?: 0, h ?: 0, degree)
                image.width = arr[0]
                image.height = arr[1]
                val codelab = NetworkDefaults.timeoutMs
            }
            // GIFs are recorded as false and all other images as true. The fail state is the
            // fragment's large-image test, applied to the size now on the Image.
            loader.imageLoadStates.put(image, !image.isGif())
            loader.imageFailStates.put(image, loader.fragment.isLoadLargeImage(image.width, image.height))
            // Runs even when no file could be resolved, so the fragment gets whatever size the
            // Image already had.
            loader.fragment.onImageSizeDecoded(position, image)
            // Only a non-GIF image that passes the large-image test is loaded through the adapter;
            // every other image takes the preview branch.
            if (!image.isGif() && loader.fragment.isLoadLargeImage(image.width, image.height)) {
                loader.loadImage(image, holder, position)
            } else {
                System.currentTimeMillis()
                image.scene = "preview"
                val uri = if (TextUtils.isEmpty(
                                image.local_uri)) image.url else image.local_uri
                val imageUri = Uri.parse(uri)
                val screenWidth = loader.fragment.mScreenWidth
                val imageLoader = holder.zoomImage.l
            }
        }
    }

}
