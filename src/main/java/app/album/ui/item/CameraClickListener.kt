/*
 * Handles taps on the camera cell: when SelectionManager is full it shows a toast citing
 * MediaConfig.pageSize, and otherwise it invokes the owner adapter's selectionChangeListener.
 */
package app.album.ui.item

import android.view.View
import app.media.config.MediaConfig
import app.media.config.SelectionManager
import app.util2.showToast

class CameraClickListener constructor(val owner: MediaGridAdapter) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (SelectionManager.isFull()) {
            showToast("单次最多上传 ${MediaConfig.pageSize} 张图片")
        } else {
            owner.selectionChangeListener?.invoke()
        }
    }
}
