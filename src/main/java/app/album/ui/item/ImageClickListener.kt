/*
 * Opens MediaPreviewActivity for a tapped grid cell, passing its media index. When the selection
 * is full, tapping an unselected item shows a toast instead.
 */
package app.album.ui.item

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.view.ContextThemeWrapper
import android.view.View
import app.album.ui.select.MediaCellView
import app.media.MediaInfo
import app.media.config.MediaConfig
import app.media.config.SelectionManager
import app.util2.showToast
import com.android.community.supreme.common.mediachooser.preview.MediaPreviewActivity

class ImageClickListener constructor(
    val item: MediaInfo,
    val itemView: MediaCellView,
    val position: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (!item.isSelected && SelectionManager.isFull()) {
            showToast("单次最多上传 ${MediaConfig.pageSize} 张图片")
        } else {
            var context: Context = itemView.context
            // Unwrap a plain ContextWrapper to reach the hosting activity
            if (context is ContextWrapper && context !is ContextThemeWrapper) {
                context = context.baseContext
            }
            // Activity is itself a ContextThemeWrapper, so the check above unwraps only one level
            // of plain wrapper. The result must be an Activity, or this line throws.
            val activity = (context as? Activity)!!
            val intent = Intent(activity, MediaPreviewActivity::class.java)
            // Adapter positions count the camera cell at 0, so subtracting 1 gives the media
            // index; for example, position 3 becomes item 2.
            intent.putExtra("current_item", position - 1)
            activity.startActivityForResult(intent, 1)
        }
    }
}
