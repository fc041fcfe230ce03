/*
 * Saves a cropped avatar bitmap. It first points the page's avatarPath at a new timestamped PNG in
 * the avatar cache directory, then runs SaveAvatarAction in the page's lifecycle scope.
 */
package group.edit

import android.graphics.Bitmap
import androidx.lifecycle.lifecycleScope
import app.storage.CacheDirs

class CropBitmapHandler(private val gpp: GroupEditPage) : (Bitmap) -> Unit {
    override fun invoke(bitmap: Bitmap) {
        gpp.avatarPath = CacheDirs.getAvatarDir() + System.currentTimeMillis() + ".png"
        var lifecycleScope = gpp.lifecycleScope
        var coroutineScope = lifecycleScope
        coroutineScope.launchWhenCreated { SaveAvatarAction(gpp, bitmap)() }
    }
}
