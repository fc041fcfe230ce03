package app.community.create

import android.graphics.Bitmap
import app.cache.image.MainThreadPoster

/**
 * Marks the create page's avatar as chosen, refreshes its confirm button, then shows the bitmap as
 * the header icon on the main thread.
 */
class HeaderBitmapHandler(private val page : GroupCreatePage) : (Bitmap)->Unit{
    override fun invoke(bitmap: Bitmap) {
        page.avatarUploaded = true
        page.updateConfirmButton()
        MainThreadPoster.post {
            page.formView.setGroupHeaderIcon(bitmap)
        }
    }
}
