package app.login.phone

import android.app.Activity
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import account.login.UserManagerImpl
import account.service.AccountSettings
import app.ui.button.SolidButton
import app.ui.checkable.CheckableFrame
import com.android.community.supreme.business.ui.startup.login.LoginActivity
import com.android.community.supreme.generated.CommonApi
import com.android.community.supreme.served
import com.bytedance.retrofit2.SsResponse
import com.bytedance.retrofit2.client.Response
import com.bytedance.retrofit2.intercept.Interceptor
import com.bytedance.retrofit2.mime.TypedByteArray
import com.bytedance.ttnet.utils.RetrofitUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import ui.notice.ContentBlockView
import java.time.Duration

/** The phone login form: a code is asked for an 11-digit number once the agreement is ticked, then the code signs in. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class LoginViewTest {

    @Test
    fun phoneAndCodeSignIn() {
        val passport = Interceptor { chain ->
            val url = chain.request().url
            val answer = when {
                "/passport/mobile/sms_login/" in url ->
                    """{"message":"success","data":{"user_id":42,"session_key":"s42","name":"山友小林","mobile":"138****8000"}}"""
                "/passport/" in url || "/user/check/" in url -> """{"message":"success","data":{}}"""
                else -> return@Interceptor chain.proceed(chain.request())
            }
            val body = TypedByteArray("application/json", answer.toByteArray())
            SsResponse.success(body, Response(url, 200, "OK", emptyList(), body))
        }
        val status = CommonApi.CheckUserStatusResponse.newBuilder().setIsRegistered(false).build().toByteArray()
        RetrofitUtils.addInterceptor(passport)
        try {
            served("/supreme/user/status" to status) {
                val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
                val (phone, code) = all<EditText>(activity)
                val codeButton = all<TextView>(activity).first { it.text == "获取验证码" }
                phone.setText("13800138000")
                all<CheckableFrame>(activity).single().performClick()
                tap(codeButton)
                waitFor { toast() == "验证码已发送" }

                code.setText("1234")
                val login = all<SolidButton>(activity).single()
                // The test's clock starts near 0, inside the button's double-tap guard; a device's is past it.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
                tap(login)
                // The passport signs the user in, the user's status is read, and the form closes.
                waitFor { activity.isFinishing }
                assertEquals(42L, UserManagerImpl.userStore.userInfo.userId)
            }
        } finally {
            // Static state outlives a Robolectric test: sign the user out again.
            RetrofitUtils.removeInterceptor(passport)
            AccountSettings.getInstance(RuntimeEnvironment.getApplication()).logout()
            UserManagerImpl.instance3.resetState()
        }
    }

    @Test
    fun formNamesWhatIsMissing() {
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        val (phone, code) = all<EditText>(activity)
        val codeButton = all<TextView>(activity).first { it.text == "获取验证码" }
        val login = all<SolidButton>(activity).single()

        assertEquals(listOf("请先输入手机号"), toastsOfTap(login))
        phone.setText("1380013800")
        assertFalse(codeButton.isClickable)
        phone.setText("13800138000")
        assertTrue(codeButton.isClickable)
        assertEquals(listOf("请先输入验证码"), toastsOfTap(login))
        code.setText("1234")
        assertEquals(listOf("请先阅读并同意相关协议"), toastsOfTap(login))
        assertEquals(listOf("请先阅读并同意相关协议"), toastsOfTap(codeButton))
        assertEquals("获取验证码", codeButton.text)
    }

    /** The app's toasts show their text in a ContentBlockView. */
    private fun toast(): String? = (ShadowToast.getLatestToast()?.view as? ContentBlockView)?.content

    /** The toasts that [view]'s tap shows. */
    private fun toastsOfTap(view: View): List<String?> {
        val before = ShadowToast.shownToastCount()
        tap(view)
        return shadowOf(RuntimeEnvironment.getApplication()).shownToasts.drop(before).map { (it.view as? ContentBlockView)?.content }
    }

    /** A finger's tap: a disabled button answers the touch, not a click. */
    private fun tap(view: View) {
        val at = IntArray(2).also { view.getLocationOnScreen(it) }
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            val time = SystemClock.uptimeMillis()
            val event = MotionEvent.obtain(time, time, action, at[0] + view.width / 2f, at[1] + view.height / 2f, 0)
            event.offsetLocation(-at[0].toFloat(), -at[1].toFloat())
            view.dispatchTouchEvent(event)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun waitFor(done: () -> Boolean) {
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(50)
        }
        throw AssertionError("timed out; last toast: ${toast()}")
    }

    private inline fun <reified T : View> all(activity: Activity): List<T> = tree(activity.window.decorView).filterIsInstance<T>()

    private fun tree(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { tree(view.getChildAt(it)) } else emptyList()
}
