package app.media.image

/** The load callback handed to the media chooser's image loader with an image to show. */
interface ImageLoadListener
