package app.cynelix.strategy

import com.android.community.supreme.asReturningUser
import com.android.community.supreme.startApp
import com.bytedance.cynelix.Cynelix
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.util.SimpleTimeZone
import java.util.TimeZone

/**
 * Day-busy situation: the engine, started with the app, hands a day-busy factor to its checker, and
 * its start sends the first one, the hour of the day.
 */
@RunWith(RobolectricTestRunner::class)
class DayBusySituationTest {

    @Test
    fun nineInTheEveningIsPeak() {
        asReturningUser { startApp() }
        Cynelix.change(DayBusyFactor(21))
        assertEquals(DayBusyLevel.PEAK, Cynelix.situation.dayBusySituation.dayBusy)
    }

    /**
     * The clock's zone is set so that it is half past nine in the evening; the instrumented package
     * gives the test a sandbox of its own, since the engine starts once per sandbox.
     */
    @Test
    @Config(instrumentedPackages = ["app.cynelix.strategy"])
    fun startAtNineInTheEveningIsPeak() {
        val zone = TimeZone.getDefault()
        val day = 24 * 3600_000
        val offset = ((21.5 * 3600_000).toLong() - System.currentTimeMillis() % day).mod(day.toLong()).toInt()
        TimeZone.setDefault(SimpleTimeZone(if (offset > day / 2) offset - day else offset, "21:30"))
        try {
            asReturningUser { startApp() }
        } finally {
            TimeZone.setDefault(zone)
        }
        assertEquals(DayBusyLevel.PEAK, Cynelix.situation.dayBusySituation.dayBusy)
    }

    /** A launch count that moves the mini-app user type tells the situation listeners of it. */
    @Test
    fun userTypeChangeReachesListeners() {
        val seen = mutableListOf<QualityLevel>()
        val listener = QualityLevelChangeListener { _, current -> seen += current }
        SituationRegistry.addSituationListener(listener)
        try {
            UserTypeSituationHandler(MiniAppUserTypeSituation()).onChanged(MiniAppLaunchCountFactor())
        } finally {
            SituationRegistry.situationListeners.remove(listener)
        }
        assertEquals(listOf(QualityLevel.LOW), seen)
    }
}
