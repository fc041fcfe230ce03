package app.cynelix.strategy

import com.android.community.supreme.asReturningUser
import com.android.community.supreme.startApp
import com.bytedance.news.common.settings.SettingsManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Subway mode: a strategy made while the served subway config asks for the nqe mode follows the
 * network quality it is told of.
 */
@RunWith(RobolectricTestRunner::class)
class SubwayStrategyTest {

    @Test
    fun servedModeFollowsTheNetwork() {
        asReturningUser { startApp() }
        SettingsManager.updateAppSetting("""{"ttmain_subway_delay_check":{"subwayRequestCount":1}}""")
        val strategy = SubwayStrategy()
        strategy.onSizeChanged(NetworkQuality.General, NetworkQuality.Good)
        assertEquals(NetworkQuality.Good, strategy.nqeWithDnsNetworkSituation)
    }
}
