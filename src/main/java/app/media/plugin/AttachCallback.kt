package app.media.plugin

/**
 * Told when the zoomable preview image is attached to its page.
 */
interface AttachCallback {
    fun onAttach()
}
