package com.android.community.supreme.business.ui.startup.register

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import android.widget.EditText
import account.login.UserManagerImpl
import app.cache.image.PermissionUtils
import app.guide.launch.LaunchGuideLayout
import app.login.phoneinput.PhoneInputView
import app.nav.view.countdown.VerifyCodeInputView
import app.ui.button.SolidButton
import app.ui.checkable.CheckableFrame
import com.android.community.supreme.asNewUser
import com.android.community.supreme.click
import com.android.community.supreme.first
import com.android.community.supreme.generated.CommonApi
import com.android.community.supreme.served
import com.android.community.supreme.servedJson
import com.android.community.supreme.settle
import com.android.community.supreme.showNext
import com.android.community.supreme.startApp
import com.yalantis.ucrop.UCropActivity
import d.b.a.a.c.a.avatar.AvatarView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.time.Duration

/**
 * Register after sign-in: a new account signs in with its phone, the start opens the register
 * screen, and the name and avatar that the user sets go to the passport before the launch guide.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class RegisterTest {

    @Test
    fun registerAfterSignIn() {
        val asked = mutableListOf<String>()
        val status = CommonApi.CheckUserStatusResponse.newBuilder().setIsRegistered(true).build().toByteArray()
        servedJson(
            "/passport/mobile/sms_login/" to """{"message":"success","data":{"user_id":42,"session_key":"s42"}}""",
            // A new account's name and avatar are defaults, which it may change (these two tasks
            // read their answer beside "data").
            "/user/check/can_modify/" to """{"message":"success","can_set":true,"data":{}}""",
            "/passport/user/upload_avatar/" to """{"message":"success","web_uri":"avatar/42","data":{}}""",
            "/passport/user/update/" to """{"message":"success","data":{"name":"山友小林"}}""",
            "/passport/" to """{"message":"success","data":{}}""",
            "/user/check/" to """{"message":"success","data":{}}""",
            asked = asked,
        ) {
            served("/supreme/user/status" to status, "/supreme/user/related_group" to ByteArray(0)) {
                asNewUser {
                    val login = startApp()
                    first<PhoneInputView>(login.window.decorView)!!.editText.setText("13800138000")
                    click(first<CheckableFrame>(login.window.decorView)!!)
                    click(first<VerifyCodeInputView>(login.window.decorView)!!.getCodeBtn)
                    first<VerifyCodeInputView>(login.window.decorView)!!.editText.setText("1234")
                    tapAfterAWhile(first<SolidButton>(login.window.decorView)!!)
                    val page = showNext()!!
                    assertTrue(page is RegisterActivity)
                    pickAvatar(page)
                    first<EditText>(page.window.decorView)!!.setText("山友小林")
                    tapAfterAWhile(first<SolidButton>(page.window.decorView)!!)
                    println("asked: $asked")
                    assertTrue(asked.toString(), asked.any { "/passport/user/update/" in it && "avatar=avatar%2F42" in it })
                    assertEquals("山友小林", UserManagerImpl.accountManager.userName)
                    // The profile saved, the screen moves on to the launch guide.
                    assertTrue(first<LaunchGuideLayout>(page.window.decorView)!!.launchGuideEngine.step > 0)
                }
            }
        }
    }

    /** The avatar as the user picks it: from the gallery, through the crop screen. */
    private fun pickAvatar(page: Activity) {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(*PermissionUtils.PERMISSIONS)
        click(first<AvatarView>(page.window.decorView)!!)
        shadowOf(ShadowDialog.getLatestDialog() as AlertDialog).clickOnItem(1)
        val gallery = shadowOf(page).nextStartedActivityForResult
        val image = File(app.cacheDir, "avatar.png")
        image.outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        shadowOf(page).receiveResult(gallery.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(image)))
        val crop = shadowOf(page).nextStartedActivityForResult
        val cropper = Robolectric.buildActivity(UCropActivity::class.java, crop.intent).setup().get()
        shadowOf(page).receiveResult(crop.intent, shadowOf(cropper).resultCode, shadowOf(cropper).resultIntent)
        settle()
    }

    /** A tap past the buttons' double-tap guard, which the test's clock would still be inside. */
    private fun tapAfterAWhile(button: SolidButton) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        click(button)
    }
}
