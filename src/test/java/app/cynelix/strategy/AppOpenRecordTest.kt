package app.cynelix.strategy

import action.stats.ActionHistoryStats
import com.android.community.supreme.asReturningUser
import com.android.community.supreme.settle
import com.android.community.supreme.startApp
import com.bytedance.cynelix.Cynelix
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * An action recorded and read back: the first network reading that moves the engine's network
 * situation records the app open in action_record and action_history, and the stats read it back.
 */
@RunWith(RobolectricTestRunner::class)
class AppOpenRecordTest {

    @Test
    fun firstNetworkChangeRecordsTheAppOpen() {
        asReturningUser { startApp() }
        // A good network, as the network stack hands its reading to the engine.
        Cynelix.change(NetworkRttFactor(7))
        settle()
        var opens = 0
        var openDays = emptyList<Int>()
        // Room refuses queries on the main thread.
        val reader = Thread {
            opens = ActionHistoryStats("App", "Cynelix", "Open").historySum
            openDays = ActionHistoryStats.appStartList
        }
        reader.start()
        reader.join()
        assertEquals(1, opens)
        assertEquals(1, openDays.size)
    }
}
