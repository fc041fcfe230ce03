/*
 * Writes the bitmap to the page's avatarPath, and the result decides what follows. On success it
 * marks the page's avatar as changed, refreshes the save state and shows the bitmap in the header.
 * On failure it shows a toast through MainThreadPoster.
 */
package group.edit

import android.graphics.Bitmap
import app.cache.image.MainThreadPoster
import app.util2.StringLogUtils
import com.bytedance.common.utility.concurrent.TTExecutors
import kotlin.coroutines.suspendCoroutine

class SaveAvatarAction(
    val page: GroupEditPage,
    val bitmap: Bitmap,
) {
    suspend operator fun invoke() {
        // Saves the bitmap on a background executor and waits for the result
        val isSaved = suspendCoroutine<Boolean> { cont ->
            TTExecutors.getNormalExecutor().execute(
                BitmapCheckTask(
                    cont,
                    bitmap,
                    page.avatarPath,
                )
            )
        }
        // This code runs only after the continuation given to BitmapCheckTask is resumed with a
        // Boolean.
        if (isSaved) {
            page.avatarChanged = true
            page.refreshSaveState()
            page.groupHeaderView.setGroupHeaderIcon(bitmap)
        } else {
            val text = "保存图片失败"
            if (text.isBlank()) {
                throw RuntimeException("toast text must not be blank")
            }
            StringLogUtils.showToast(text, MainThreadPoster)
        }
    }
}
