/*
 * Resource backed by a file, tracking load state and last-modified time.
 */
package app.resourceloader

import app.loader.ResourceExtraInfo
import java.io.File

internal class FileResource(val file: File, extra: ResourceExtraInfo? = null) : ResourceBase() {
    var loaded = false
    var lastModified: Long? = null
}
