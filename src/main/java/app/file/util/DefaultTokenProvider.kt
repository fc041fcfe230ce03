package app.file.util

/** A request's default cache token: none, so the request neither reads nor writes the server cache. */
object DefaultTokenProvider : () -> String? {
    override fun invoke(): String? = null
}
