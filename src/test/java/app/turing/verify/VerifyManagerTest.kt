package app.turing.verify

import android.app.Activity
import filter.ComponentChecker
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import verify.dialog.request.TuringRequest
import verify.dialog.request.VerifyDataRequest

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class VerifyManagerTest {
    @Test
    fun routesByCodeAndRefusesRepeats() {
        val activity = Robolectric.buildActivity(Activity::class.java).get()
        val manager = VerifyManager(null).apply { enabled = true }
        val codes = ArrayList<Int>()
        val callback = object : VerifyCallback {
            override fun onResult(code: Int, response: JSONObject?) { codes.add(code) }
            override fun onFinish(code: Int, response: JSONObject?) {}
        }
        val slide = "{\"region\":\"cn\",\"subtype\":\"slide\"}"
        // No service takes a challenge (code 2): 996; a second request within 500 ms: 1000.
        manager.verify(activity, VerifyDataRequest(slide), callback)
        manager.verify(activity, VerifyDataRequest(slide), callback)
        assertEquals(listOf(996, 1000), codes)

        var matched: TuringRequest? = null
        manager.register(object : ComponentChecker {
            override fun isSupportedCode(code: Int) = code == 2
            override fun matches(req: TuringRequest, cb: VerifyCallback): Boolean { matched = req; return true }
        })
        manager.lastClickTime = 0
        val request = VerifyDataRequest(slide)
        manager.verify(activity, request, callback)
        assertSame(request, matched)
        assertSame(activity, request.activity)
        assertEquals(2, codes.size)
    }

    @Test
    fun dialogDismissedBeforeShownReportsClose() {
        val request = VerifyDataRequest("{\"region\":\"cn\",\"subtype\":\"slide\"}")
        request.activity = Robolectric.buildActivity(Activity::class.java).get()
        val codes = ArrayList<Int>()
        val dialog = VerifyDialog(request, object : VerifyCallback {
            override fun onResult(code: Int, response: JSONObject?) { codes.add(code) }
            override fun onFinish(code: Int, response: JSONObject?) {}
        })
        dialog.dismiss()
        assertEquals(listOf(3), codes)
    }
}
