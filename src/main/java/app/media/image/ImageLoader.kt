package app.media.image

/** The media chooser's image loader, under the package its implementations import. */
interface ImageLoader : app.media.plugin.ImageLoader
