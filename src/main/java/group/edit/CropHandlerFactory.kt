/*
 * Lazy initializer that creates the page's ImagePicker on first access.
 */
package group.edit

import app.imagepick.ImagePicker

object CropHandlerFactory : () -> ImagePicker {
    override fun invoke(): ImagePicker {
        return ImagePicker()
    }
}
