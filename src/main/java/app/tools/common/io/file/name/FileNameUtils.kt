package app.tools.common.io.file.name

import util.cache.Md5Utils

/** File names derived from urls, for saving downloaded media. */
object FileNameUtils {
    /** A stable name for the url (its MD5 hex), without extension: one url gives one name. */
    @JvmStatic
    fun fromUrl(url: String): String = Md5Utils.md5(url)
}
