/*
 * Opens an image menu page in a half-height sub-window when the image is long-pressed.
 */
package app.draggable.zoom

import android.app.Activity
import android.view.View

import app.image.menu.ImageMenuPage
import app.mvp.base.MvpContext
import app.subwindow.SubWindowContainer
import app.subwindow.SubWindowIntent
import app.subwindow.half.indicator.AnimType
import app.subwindow.half.indicator.HalfSubWindowAnimator

internal class ImageLongClickListener(val view: DraggableImageView) : View.OnLongClickListener {
    override fun onLongClick(v: View?): Boolean {
        val context = view.context
        // Only acts when the context is an MvpContext whose base context is an Activity, or the
        // cast throws.
        if (context is MvpContext) {
            val intent = SubWindowIntent().apply {
                argument.putSerializable("arg_image_info", view.imageInfo!!.imageInfo)
            }
            ((context.baseContext as Activity) as? SubWindowContainer<*>)?.wrapper?.subWindowManager?.show(HalfSubWindowAnimator(ImageMenuPage(context), AnimType.DEFAULT), intent,null)
        }
        // Returns false, so the long press is not reported as consumed.
        return false
    }
}
