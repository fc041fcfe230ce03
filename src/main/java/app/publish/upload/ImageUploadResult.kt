/*
 * Outcome of one image upload: success flag, returned url and uri, and pixel size.
 */
package app.publish.upload

class ImageUploadResult(
    @JvmField val succeeded: Boolean,
    @JvmField val url: String,
    @JvmField val uri: String,
    @JvmField val imageWidth: Int,
    @JvmField val imageHeight: Int
)
