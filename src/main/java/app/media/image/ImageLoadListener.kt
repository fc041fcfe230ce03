package app.media.image

/** The load callback handed to the media chooser's image loader with an image to show. */
interface ImageLoadListener {
    /** The loader calls this once the image is shown. */
    fun onSuccess() {}
}
