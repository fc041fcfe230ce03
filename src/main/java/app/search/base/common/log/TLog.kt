package app.search.base.common.log

/**
 * The search module's log: tags carry the module's prefix, and lines go to the app's TLog.
 */
object TLog {
    private const val PREFIX = "Search-"

    @JvmStatic
    fun tag(name: String): String = PREFIX + name

    @JvmStatic
    fun w(tag: String?, tr: Throwable?) {
        com.bytedance.article.common.monitor.TLog.w(tag, tr)
    }
}
