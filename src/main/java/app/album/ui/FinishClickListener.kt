/*
 * Returns the current image selection to the caller and finishes the activity found from the
 * button's context.
 */
package app.album.ui

import android.app.Activity
import android.content.ContextWrapper
import android.content.Intent
import android.view.ContextThemeWrapper
import android.view.View
import android.widget.TextView
import app.attachment.AttachmentList
import app.media.ImageInfo2
import app.media.config.SelectionManager

class FinishClickListener(
    private val view: TextView
) : View.OnClickListener {

    override fun onClick(v: View) {

        val activity: Activity = ((view.context as? ContextWrapper).let {
            if (it == null || it is ContextThemeWrapper) view.context else it.baseContext
        } as? Activity)!!

        val selectedList = SelectionManager.selectedItems
        val fileList = AttachmentList()
        for (item in selectedList) {
            // Only ImageInfo2 entries are copied, and any other selected type is dropped.
            if (item is ImageInfo2) {
                fileList.addImage(item)
            }
        }

        // If nothing qualifies, for example when only non-image items were selected, the result is
        // RESULT_CANCELED with no data.
        if (fileList.count > 0) {
            Intent().apply {
                putExtra("media_attachment_list", fileList)
                activity.setResult(Activity.RESULT_OK, this)
                activity.finish()
            }
        } else {
            activity.setResult(Activity.RESULT_CANCELED)
            activity.finish()
        }
    }
}
