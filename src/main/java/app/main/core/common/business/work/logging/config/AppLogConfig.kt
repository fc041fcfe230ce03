package app.main.core.common.business.work.logging.config

import app.toolkit.Logger2
import com.ss.android.agilelogger.ALog

/** The app logger's second sink: every line Logger2 writes also goes to ALog's files. */
object AppLogConfig : Logger2.Config {
    override fun println(priority: Int, tag: String?, msg: String) {
        ALog.println(priority, tag, msg, null)
    }
}
