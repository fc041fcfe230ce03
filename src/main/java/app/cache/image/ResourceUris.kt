package app.cache.image

import android.net.Uri

/**
 * URIs of drawable resources in the "res:///id" form the image views load, and link checks.
 */
object ResourceUris {
    private const val SCHEME = "res"

    @JvmStatic
    fun resourceUri(resId: Int): Uri = Uri.Builder().scheme(SCHEME).path(resId.toString()).build()

    @JvmStatic
    fun uriForResource(resId: Int): Uri = resourceUri(resId)

    @JvmStatic
    fun getResourceUri(resId: Int): Uri = resourceUri(resId)

    @JvmStatic
    fun uriOf(resId: Int): Uri = resourceUri(resId)

    @JvmStatic
    fun uriFor(resId: Int): Uri = resourceUri(resId)

    @JvmStatic
    fun toUri(resId: Int): Uri = resourceUri(resId)

    @JvmStatic
    fun toResourceUri(resId: Int): Uri = resourceUri(resId)

    @JvmStatic
    fun parse(url: String?): Uri = Uri.parse(url ?: "")

    /** True for an absolute URI with a scheme and a host, such as a web link. */
    @JvmStatic
    fun isResourceUri(text: String?): Boolean {
        if (text.isNullOrBlank()) return false
        val uri = Uri.parse(text.trim())
        return !uri.scheme.isNullOrEmpty() && !uri.host.isNullOrEmpty()
    }

    /** True for an http or https link. */
    @JvmStatic
    fun isLink(text: String?): Boolean {
        val t = text?.trim() ?: return false
        return (t.startsWith("http://", true) || t.startsWith("https://", true)) && isResourceUri(t)
    }
}
