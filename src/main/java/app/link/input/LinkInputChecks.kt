package app.link.input

import app.cache.image.ResourceUris
import app.cache.image.toast

/** Shows an input warning as a short toast. */
internal fun String.warn() = toast()

/** A link the input accepts: an http or https address with a host. */
internal fun String.isValidLink() = ResourceUris.isLink(this)
