package app.imagepreview.edit

/**
 * Size limits of the image editor: an image with a side longer than MAX_IMAGE_SIZE pixels is
 * treated as a long image and is not offered for editing.
 */
object ImageEditLimits {
    const val MAX_IMAGE_SIZE = 4096
}
