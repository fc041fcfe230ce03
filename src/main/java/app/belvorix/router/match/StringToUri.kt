/*
 * Parses a string into a Uri, giving null instead of throwing.
 */
package app.belvorix.router.match

import android.net.Uri

object StringToUri : (String) -> Uri? by { uriString ->
    runCatching { Uri.parse(uriString) }.getOrNull()
}
