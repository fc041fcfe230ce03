package app.common.crash

import app.common.util.CommentUtils

/** The process facts for the shared services. */
class ProcessInfoProvider {
    fun processName(): String? = CommentUtils.processName
    fun pid(): Int = android.os.Process.myPid()
}
