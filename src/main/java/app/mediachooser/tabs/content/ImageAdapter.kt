/*
 * Binds a list of image attachments into grid cells and loads each image at a square size of a
 * quarter of the screen width. A tap reports the holder's layout position through
 * itemClickListener, which the owner sets. Assigning items does not refresh the list, so the owner
 * must call a notify method afterwards.
 */
package app.mediachooser.tabs.content

import android.content.Context
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.mediachooser.R
import com.bytedance.mediachooser.baseui.MediaChooserImageView
import com.bytedance.mediachooser.model.ImageAttachment
import com.bytedance.mediachooser.utils.FileUtils
import java.io.File

class ImageAdapter constructor(
    val context: Context
) : RecyclerView.Adapter<ImageAdapter.ImageViewHolder>() {

    var items: List<ImageAttachment> = emptyList()
    override fun getItemCount(): Int {
        return this.items.size
    }

    inner class ImageViewHolder constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val imageView: MediaChooserImageView = itemView.findViewById(R.id.image_view)

        init {
            imageView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    // The listener gets the layout position, which the owner uses as an index into
                    // its own list.
                    itemClickListener?.invoke(layoutPosition)
                }

            })
        }

    }

    override fun onBindViewHolder(holder: ImageViewHolder, position: Int) {
        val item = items[position]
        val imageUriStr = item.originImageUri
        // Paths of existing local files become file uris, and any other string is parsed as it
        // stands.
        val imageUri = when (FileUtils.isFileExist(imageUriStr)) {
            true -> Uri.fromFile(File(imageUriStr))
            else -> Uri.parse(imageUriStr)
        }
        // For example, a 1080 px wide screen gives 270 px squares, one for each of the four
        // columns.
        val size = context.resources.displayMetrics.widthPixels / 4
        holder.imageView.loadImage(imageUri, size, size, R.drawable.default_image_publisher)
    }

    var itemClickListener: ((pos: Int) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageViewHolder {
        return ImageViewHolder(LayoutInflater.from(parent.context)
            .inflate(R.layout.tab_of_content_image_item, parent, false))
    }

}
