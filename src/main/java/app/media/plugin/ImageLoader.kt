package app.media.plugin

import android.content.Context
import android.graphics.BitmapFactory
import android.net.Uri
import android.util.AttributeSet
import android.util.Pair
import android.widget.ImageView
import app.media.image.ImageLoadListener
import java.io.File

/**
 * The image loading the media chooser asks of the host (MediaConfig.registry): cached and
 * downloaded files, image sizes, album thumbnails and the image views it shows them in.
 */
interface ImageLoader {
    fun getCachedFile(url: String): File?

    fun downloadFile(url: String, onSuccess: ((imageFile: File) -> Unit)?, onError: (() -> Unit)?)

    /** The width and height of the image in the file. */
    fun codecOptions(file: File): Pair<Int?, Int?>

    /** Binds the album thumbnail of a media id; false when the loader cannot. */
    fun loadThumbnail(thumb: ImageView?, sizeType: Int, id: Long, width: Int, height: Int, options: BitmapFactory.Options): Boolean

    fun loadImage(imageView: ImageView?, uri: Uri, columnWidth: Int?, panelMaxHeight: Int?, option: Int?, listener: ImageLoadListener?)

    /** Shows a drawable resource in the view; a null id clears it and cancels its load. */
    fun loadResource(imageView: ImageView?, id: Int?)

    fun createImageView(context: Context, attrs: AttributeSet?, defStyle: Int): ImageView
}
