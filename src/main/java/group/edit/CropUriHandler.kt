/*
 * Applies a cropped image URI to the page. A non-blank URI marks the avatar as changed and shows
 * it in the header; otherwise a failure toast is shown.
 */
package group.edit

import app.util2.toast

import android.net.Uri

class CropUriHandler(private val gpp: GroupEditPage) : (Uri) -> Unit {
    override fun invoke(uri: Uri) {
        if (uri.toString().isNotBlank()) {
            gpp.avatarChanged = true
            gpp.refreshSaveState()
            gpp.avatarPath = uri.let{"${it.path}"}
            gpp.groupHeaderView.setGroupHeaderIcon(uri.toString())
        } else {
            toast("裁剪失败")
        }
    }
}
