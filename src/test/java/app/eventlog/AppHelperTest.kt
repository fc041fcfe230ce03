package app.eventlog

import android.webkit.CookieManager
import app.core.passport.account.data.SessionData
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AppHelperTest {

    @Test
    fun fillLoginErrorReadsTheCancelledAccountFields() {
        val data = SessionData()
        AppHelper.fillLoginError(data, JSONObject(
            """{"error_code":1075,"code":7,"description":"cancelling","apply_time":11,
               "avatar_url":"a","nick_name":"n","token":"t","cancel_time":22}"""))
        assertEquals(1075, data.type)
        assertEquals("cancelling", data.account)
        assertEquals(11L, data.uid)
        assertEquals("n", data.screenName)
        assertEquals("t", data.secUid)
        assertEquals(22L, data.time)

        val other = SessionData()
        AppHelper.fillLoginError(other, JSONObject("""{"code":5,"apply_time":11}"""))
        assertEquals(5, other.type)
        assertEquals(0L, other.uid)
    }

    @Test
    fun getCookieValueKeepsEqualsSignsInTheValue() {
        CookieManager.getInstance().setCookie("https://example.org/", "sid=YWJjZA==")
        assertEquals("YWJjZA==", AppHelper.getCookieValue("https://example.org/", "sid"))
    }
}
