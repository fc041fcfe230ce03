/*
 * Binds BucketInfo entries into ChooserCellView rows, each showing a downsampled static thumbnail
 * from the bucket's path, its name and count, and a check icon when its id equals
 * selectedBucketId. Callers fill buckets and set selectedBucketId, then notify the adapter,
 * because nothing here observes either of them.
 */
package app.album.ui.item

import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.RecyclerView
import app.album.ui.select.ChooserCellView
import app.media.type.BucketInfo
import app.ui.component.PlaceHolderViewHolder
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.common.ImageDecodeOptions
import com.facebook.imagepipeline.common.ResizeOptions
import com.facebook.imagepipeline.request.ImageRequestBuilder
import java.io.File

class BucketAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    @JvmField
    val buckets = arrayListOf<BucketInfo>()
    /**
     * This is compared with each bucket's id only during binding, so a change shows in the check
     * icons only after the affected rows are rebound.
     */
    @JvmField
    var selectedBucketId: Int = 4098
    @JvmField
    var bucketSelectListener: ((Int, Boolean, String) -> Unit)? = null

    override fun getItemCount(): Int =
        buckets.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        PlaceHolderViewHolder(ChooserCellView(parent.context).apply {
                // Each row takes the full width of the list, with its height set by its content.
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            })

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as PlaceHolderViewHolder).apply {
            val bucket: BucketInfo = buckets[position]
            val isSelected: Boolean = selectedBucketId == bucket.id
            (holder.itemView as ChooserCellView).apply {
                image.let {
                    val src = Uri.fromFile(File(bucket.path))
                    try {
                        // Forcing a static image and decoding no extra frames keeps an animated
                        // file to a single frame in the thumbnail.
                        val options = ImageDecodeOptions.newBuilder()
                            .setForceStaticImage(true)
                            .setDecodeAllFrames(false)
                            .build();
                        val imageRequest = ImageRequestBuilder
                            .newBuilderWithSource(src)
                            .setAutoRotateEnabled(true)
                            .setImageDecodeOptions(options)
                            .setResizeOptions(ResizeOptions(defaultSize, imageSize))
                            .build()
                        it.controller = Fresco.newDraweeControllerBuilder()
                            .setImageRequest(imageRequest)
                            .setOldController(it.controller)
                            .build()
                    } catch (e: Exception) {
                        // If building the request throws, the view is stretched to fill its parent
                        // and loaded straight from the file Uri, with no resize options.
                        it.updateLayoutParams {
                            width = MATCH_PARENT
                            height = MATCH_PARENT
                        }
                        it.setImageURI(src)
                    }
                }
                infoPanel.apply {
                    nameView.text = bucket.name
                    countView.text = bucket.count.toString()
                }
                selectIcon.visibility = if (isSelected) View.VISIBLE else View.GONE
            }
            // isSelected is captured at bind time, so the handler sees the selection as it was
            // when the row was bound.
            itemView.setOnClickListener(MediaItemClickHandler(this@BucketAdapter, bucket, position, isSelected))
        }

    }
}
