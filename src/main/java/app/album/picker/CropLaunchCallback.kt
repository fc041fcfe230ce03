/*
 * Chooses a crop aspect ratio for the picked image from the rotation value it is given, then
 * starts the crop activity through the fragment with the source URI and that ratio in a bundle.
 * Nothing starts if the fragment has no context.
 */
package app.album.picker

import android.net.Uri
import android.os.Bundle
import d.c.f0.e0.callbacks.ResultCallback
import com.bytedance.mediachooser.album.AlbumHelper
import com.bytedance.mediachooser.depend.IMediaChooserDepend
import com.bytedance.news.common.service.manager.ServiceManager

internal class CropLaunchCallback(
        private val picker: MediaChooserFragment,
        private val mediaInfo: AlbumHelper.MediaInfo,
        private val uri: Uri
) : ResultCallback {
    override fun onResult(screenWidth: Int, result: Int, resetCrop: Int, screenOrientation: String) {
        // Integer division: 90 or 270 gives an odd quotient and swaps width and height (a
        // 4000x3000 image becomes 3000:4000); 0 or 180 keeps the original order.
        if (screenWidth / 90 % 2 == 1) {
            picker.cropRatio = intArrayOf(this.mediaInfo.imageHeight, this.mediaInfo.imageWidth)
        } else {
            picker.cropRatio = intArrayOf(this.mediaInfo.imageWidth, this.mediaInfo.imageHeight)
        }

        val cropRatio = picker.cropRatio
        picker.context?.let {
            val bundle = Bundle()
            // Falls back to a 1:1 ratio if the ratio read back from the fragment is null.
            bundle.putIntArray("CROP_IMAGE_CUSTOM_RATIO", cropRatio ?: intArrayOf(1, 1))
            bundle.putParcelable("CROP_IMAGE_EXTRA_SOURCE", uri)
            bundle.putBoolean("DISABLE_SHARED_BITMAP_WAREHOUSE", true)
            val cropIntent = ServiceManager.getService(IMediaChooserDepend::class.java)?.getStartCropImageActivityIntent(it)

            cropIntent?.putExtra("CROP_IMAGE_EXTRA_BUNDLE", bundle)
            // The crop result returns to the fragment's onActivityResult with request code 5.
            picker.startActivityForResult(cropIntent, 5)
        }
    }
}
