/*
 * Passes the two fields of each received j straight to the cache checker's sendEvent.
 */
package app.lynx.report

import app.core.GlobalState
import d.c.x.a.b.a.f
import d.c.x.a.b.a.j
import d.c.x.a.b.a.p.a

class LogEventForwarder : a(), f {
    override fun d(info: j) {
        GlobalState.cacheChecker.sendEvent(info.a, info.b)
    }
}
