package com.android.community.supreme.business.ui.startup.fastlogin

import android.os.Looper
import android.text.Spanned
import android.text.style.ClickableSpan
import android.widget.TextView
import account.login.UserManagerImpl
import app.cache.image.putString
import app.login.agreement.AgreementType
import app.ui.button.SolidButton
import app.ui.checkable.CheckableFrame
import com.android.community.supreme.asNewUser
import com.android.community.supreme.click
import com.android.community.supreme.first
import com.android.community.supreme.generated.CommonApi
import com.android.community.supreme.served
import com.android.community.supreme.servedJson
import com.android.community.supreme.showNext
import com.android.community.supreme.startApp
import com.android.community.supreme.texts
import com.android.community.supreme.views
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/**
 * One-tap login: with the carrier's number saved on the device, the start offers the one-tap
 * login, whose carrier token signs in through the passport's one-login request.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class FastLoginTest {

    @Test
    fun oneTapLogin() {
        val asked = mutableListOf<String>()
        val status = CommonApi.CheckUserStatusResponse.newBuilder().setIsRegistered(true).build().toByteArray()
        servedJson(
            "/passport/auth/one_login/" to """{"message":"success","data":{"user_id":43,"session_key":"s43","name":"山友小林"}}""",
            "/passport/" to """{"message":"success","data":{}}""",
            "/user/check/" to """{"message":"success","data":{}}""",
            asked = asked,
        ) {
            served("/supreme/user/status" to status, "/supreme/user/related_group" to ByteArray(0)) {
                asNewUser {
                    putString("user_security_phone", "138****8000")
                    try {
                        val login = startApp()
                        assertTrue(texts(login.window.decorView).toString(), login is FastLoginActivity && "138****8000" in texts(login.window.decorView))
                        click(first<CheckableFrame>(login.window.decorView)!!)
                        // Past the button's double-tap guard, which the test's clock would still be inside.
                        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
                        click(first<SolidButton>(login.window.decorView)!!)
                        val main = showNext()!!
                        println("asked: $asked main: ${texts(main.window.decorView)}")
                        assertTrue(asked.toString(), asked.any { "/passport/auth/one_login/ access_token=" in it })
                        assertEquals(43L, UserManagerImpl.userStore.userInfo.userId)
                        assertTrue(texts(main.window.decorView).toString(), "山友小林" in texts(main.window.decorView))
                    } finally {
                        putString("user_security_phone", "")
                    }
                }
            }
        }
    }

    @Test
    fun privacyLinkOpensThePrivacyPolicy() {
        asNewUser {
            putString("user_security_phone", "138****8000")
            try {
                val login = startApp()
                val hint = views(login.window.decorView).filterIsInstance<TextView>().first { "\"隐私政策\"" in it.text }
                val text = hint.text as Spanned
                val link = text.getSpans(0, text.length, ClickableSpan::class.java)
                    .first { text.subSequence(text.getSpanStart(it), text.getSpanEnd(it)).toString() == "\"隐私政策\"" }
                link.onClick(hint)
                val opened = shadowOf(login).nextStartedActivity
                assertEquals(AgreementType.TYPE_PRIVACY_WHITE, opened.getSerializableExtra("agreement_type"))
            } finally {
                putString("user_security_phone", "")
            }
        }
    }
}
