/*
 * Holds a url to load, an optional loader config and an enabled flag that starts false.
 */
package loader.request

import bullet.loader.config.LoaderConfig
import resource.ResourceBase

// for url
class UrlRequest(var url: String) : ResourceBase() {
    var callback: LoaderConfig? = null
    var enabled = false
}
