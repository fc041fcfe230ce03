/*
 * Logs a notice-center entry each time the stay tracker reports an enter, ignoring the parameter.
 */
package app.notice.list

import app.notice.center.NoticeTracker
import app.garrora.track.StayTracker

object NoticeEnterLogger : (StayTracker.EnterParam) -> Unit {
    override fun invoke(enterParam: StayTracker.EnterParam) {
        NoticeTracker.logNoticeEnter()
    }
}
