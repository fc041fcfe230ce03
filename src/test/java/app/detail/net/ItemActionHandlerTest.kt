package app.detail.net

import com.android.community.supreme.served
import com.android.community.supreme.servedJson
import com.android.community.supreme.settle
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** An item action (a short video's favor) tells its callback whether the server took it. */
@RunWith(RobolectricTestRunner::class)
class ItemActionHandlerTest {

    private fun send(): String {
        var got = "nothing"
        ItemActionHandler(object : ItemActionCallback {
            override fun onSuccess(id: Long?) { got = "success $id" }
            override fun onFailure(e: Exception) { got = "failure" }
        }).sendItemAction(42, "repin", 0)
        settle()
        return got
    }

    @Test
    fun actionTakenIsASuccess() {
        assertEquals("success 42", servedJson("/2/data/item_action/" to """{"message":"success"}""") { send() })
    }

    @Test
    fun actionRefusedIsAFailure() {
        assertEquals("failure", servedJson("/2/data/item_action/" to """{"message":"error"}""") { send() })
    }

    @Test
    fun noServerIsAFailure() {
        assertEquals("failure", served { send() })
    }
}
