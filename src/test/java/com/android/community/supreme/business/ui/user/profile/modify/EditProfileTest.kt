package com.android.community.supreme.business.ui.user.profile.modify

import android.widget.EditText
import account.login.UserManagerImpl
import app.feed.impression.UserAvatarView2
import com.android.community.supreme.asReturningUser
import com.android.community.supreme.click
import com.android.community.supreme.first
import com.android.community.supreme.servedJson
import com.android.community.supreme.settle
import com.android.community.supreme.showNext
import com.android.community.supreme.startApp
import com.android.community.supreme.withText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import ui.notice.ContentBlockView

/** Edit profile: the profile's "编辑资料" saves a new name through the passport and closes with a toast. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class EditProfileTest {

    @Test
    fun newNameIsSaved() {
        val asked = mutableListOf<String>()
        servedJson("/passport/user/update/" to """{"message":"success","data":{"name":"山友老林"}}""", asked = asked) {
            asReturningUser {
                val main = startApp()
                click(first<UserAvatarView2>(main.window.decorView)!!)
                val profile = showNext()!!
                click(withText(profile.window.decorView, "编辑资料")!!)
                val edit = showNext()!!
                assertTrue(edit is ModifyUserProfileActivity)
                first<EditText>(edit.window.decorView)!!.setText("山友老林")
                settle()
                click(withText(edit.window.decorView, "保存")!!)
                println("asked: $asked")
                assertTrue(asked.toString(), asked.any { "/passport/user/update/ name=%E5%B1%B1%E5%8F%8B%E8%80%81%E6%9E%97" in it })
                assertEquals("山友老林", UserManagerImpl.accountManager.userName)
                assertEquals("修改资料成功", (ShadowToast.getLatestToast()?.view as? ContentBlockView)?.content)
                UserManagerImpl.accountManager.logout()
            }
        }
    }
}
