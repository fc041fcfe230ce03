package app.common.core.hooks

import app.common.crash.EventServiceImpl
import app.common.crash.LogServiceImpl

/** The log and event services that CommentUtils.registerServices installs. */
object ServiceHolder {
    @JvmStatic
    var logService: LogServiceImpl? = null
    @JvmStatic
    var eventService: EventServiceImpl? = null
}
