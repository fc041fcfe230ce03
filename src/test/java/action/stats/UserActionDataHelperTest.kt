package action.stats

import android.app.Application
import org.robolectric.RuntimeEnvironment
import app.cynelix.runtime.AppContextHolder
import org.junit.Assert.assertEquals
import org.junit.Test
import java.util.TimeZone
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class UserActionDataHelperTest {

    @Test
    fun countsAddUpInTodaysRecordAndInTheHistory() {
        AppContextHolder.appContext = RuntimeEnvironment.getApplication()
        var recent = emptyList<action.stats.db.ActionRecordEntity>()
        var historySum = 0
        // Room refuses queries on the main thread.
        val worker = Thread {
            UserActionDataHelper.increaseCount("play", "feed", "video", 2, "a", true)
            UserActionDataHelper.increaseCount("play", "feed", "video", 3, "b", true)
            recent = UserActionDataHelper.queryRecent("play", "feed", "video", 30)
            historySum = ActionHistoryStats("video", "feed", "play").historySum
        }
        worker.start()
        worker.join()

        assertEquals(1, recent.size)
        assertEquals(5, recent[0].count)
        assertEquals("b", recent[0].extra)
        assertEquals(5, historySum)
    }

    @Test
    fun aNewDayGetsItsOwnRecord() {
        AppContextHolder.appContext = RuntimeEnvironment.getApplication()
        var recent = emptyList<action.stats.db.ActionRecordEntity>()
        val zone = TimeZone.getDefault()
        // The same moment 26 hours further east falls on a later day, as after midnight.
        val worker = Thread {
            TimeZone.setDefault(TimeZone.getTimeZone("GMT-12:00"))
            UserActionDataHelper.increaseCount("read", "feed", "post", 1, "", true)
            TimeZone.setDefault(TimeZone.getTimeZone("GMT+14:00"))
            UserActionDataHelper.increaseCount("read", "feed", "post", 1, "", true)
            recent = UserActionDataHelper.queryRecent("read", "feed", "post", 30)
        }
        try {
            worker.start()
            worker.join()
        } finally {
            TimeZone.setDefault(zone)
        }

        assertEquals(listOf(1, 1), recent.map { it.count })
    }

    @Test
    fun aRecordWithoutAppendKeepsTheHistoryCount() {
        AppContextHolder.appContext = RuntimeEnvironment.getApplication()
        var historySum = 0
        val worker = Thread {
            UserActionDataHelper.increaseCount("share", "feed", "post", 2, "", true)
            UserActionDataHelper.increaseCount("share", "feed", "post", 3, "", false)
            historySum = ActionHistoryStats("post", "feed", "share").historySum
        }
        worker.start()
        worker.join()

        assertEquals(5, historySum)
    }
}
