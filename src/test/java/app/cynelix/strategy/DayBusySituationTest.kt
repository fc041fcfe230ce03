package app.cynelix.strategy

import com.android.community.supreme.asReturningUser
import com.android.community.supreme.startApp
import com.bytedance.cynelix.Cynelix
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Day-busy situation: the engine, started with the app, hands a day-busy factor to its checker. */
@RunWith(RobolectricTestRunner::class)
class DayBusySituationTest {

    @Test
    fun nineInTheEveningIsPeak() {
        asReturningUser { startApp() }
        Cynelix.change(DayBusyFactor(21))
        assertEquals(DayBusyLevel.PEAK, Cynelix.situation.dayBusySituation.dayBusy)
    }
}
