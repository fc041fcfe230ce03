package app.result

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class ServerErrorTest {
    @Test
    fun serverCodesMapToResultsThatMatchTheirError() {
        val notLoggedIn = ServerError.fromCode(1002).toApiResult(null)
        assertEquals(ServerError.USER_NOT_LOGIN, ServerError.fromCode(1002))
        assertEquals(1002, notLoggedIn.code)
        assertEquals("用户未登录", notLoggedIn.message)
        assertTrue(ServerError.USER_NOT_LOGIN.matches(notLoggedIn))
        assertFalse(ServerError.USER_NO_AUTH.matches(notLoggedIn))

        // An unknown code falls back to ERROR_UNKNOWN but keeps the raw code.
        val unknown = ServerError.fromCode(4002).toApiResult(4002)
        assertEquals(4002, unknown.code)
        assertEquals("未知错误", unknown.message)
    }
}
