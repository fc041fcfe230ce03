/*
 * Records a picked avatar URI on the create page: it flags the avatar as chosen, refreshes the
 * confirm button and shows the image on the main thread.
 */
package app.community.create

import android.net.Uri
import app.cache.image.MainThreadPoster

class HeaderUriHandler(private val page : GroupCreatePage) : (Uri) -> Unit{
    override fun invoke(uri: Uri) {
        /**
         * upload operation in creator
         */

        val uriStr = uri.toString()
        if (uriStr.isNullOrBlank()) return

        page.avatarUploaded = true
        page.updateConfirmButton()
        // GroupCreator uploads from this path when the group is created.
        page.createModel.localPath = uri.path.toString()

        MainThreadPoster.post {
            page.formView.setGroupHeaderIcon(uri.toString())
        }
    }

}
