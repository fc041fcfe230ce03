/*
 * Satisfies the ImageLoader interface without loading anything: cache lookups miss, downloads and
 * loads do nothing, and only image view creation returns a real object.
 */
package d.c.f0.attach

import android.content.Context
import android.graphics.BitmapFactory
import android.net.Uri
import android.util.AttributeSet
import android.util.Pair
import android.widget.ImageView
import app.media.image.ImageLoadListener
import app.media.image.ImageLoader
import java.io.File

class ImageLoaderStub : ImageLoader {

    override fun getCachedFile(url: String): File? {
        return null
    }

    /**
     * Neither onSuccess nor onError is invoked, so callers waiting on them get no answer.
     */
    override fun downloadFile(
        url: String,
        onSuccess: ((imageFile: File) -> Unit)?,
        onError: (() -> Unit)?,
    ) {

    }

    /**
     * Both sizes are zero whatever the file holds.
     */
    override fun codecOptions(file: File): Pair<Int?, Int?> {
        return Pair(0, 0)
    }

    override fun loadThumbnail(
        thumb: ImageView?,
        sizeType: Int,
        id: Long,
        width: Int,
        height: Int,
        options: BitmapFactory.Options,
    ): Boolean {
        // False for every request, and the view is left untouched.
        return false
    }

    override fun loadImage(
        imageView: ImageView?,
        uri: Uri,
        columnWidth: Int?,
        panelMaxHeight: Int?,
        option: Int?,
        listener: ImageLoadListener?,
    ) {

    }

    override fun loadResource(imageView: ImageView?, id: Int?) {

    }

    override fun createImageView(
        context: Context,
        attrs: AttributeSet?,
        defStyle: Int,
    ): ImageView {
        return ImageView(context, attrs, defStyle)
    }
}
