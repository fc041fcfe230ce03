package action.stats

import android.app.Application
import org.robolectric.RuntimeEnvironment
import app.cynelix.runtime.AppContextHolder
import org.junit.Assert.assertEquals
import org.junit.Test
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
}
