package app.common.core

import app.common.util.CommentUtils

/** The shared config the feed utilities read: the process this runs in. */
class SharedConfigImpl {
    fun processName(): String? = CommentUtils.processName
    fun isMainProcess(): Boolean = CommentUtils.isMainProcess ?: true
}
