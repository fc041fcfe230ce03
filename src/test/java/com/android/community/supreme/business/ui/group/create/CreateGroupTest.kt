package com.android.community.supreme.business.ui.group.create

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.widget.EditText
import account.login.UserService
import com.android.community.supreme.asReturningUser
import com.android.community.supreme.click
import com.android.community.supreme.common.infrastruct.ttnet.entity.ImageUploadDataEntity
import com.android.community.supreme.common.infrastruct.ttnet.entity.ImageUploadEntity
import com.android.community.supreme.generated.CommonApi
import com.android.community.supreme.generated.GroupOuterClass
import com.android.community.supreme.served
import com.android.community.supreme.settle
import com.android.community.supreme.showNext
import com.android.community.supreme.startApp
import com.android.community.supreme.texts
import com.android.community.supreme.viewsOf
import com.android.community.supreme.withText
import com.bytedance.retrofit2.SsResponse
import com.bytedance.retrofit2.client.Response
import com.bytedance.retrofit2.intercept.Interceptor
import com.bytedance.ttnet.utils.RetrofitUtils
import com.yalantis.ucrop.UCrop
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog

/**
 * Groups: the drawer's 创建识区 opens the form; with a name, a description and an album avatar
 * (cropped), 完成创建 uploads the avatar (/spice/image, JSON), sends /supreme/group/create and
 * closes with the new group, which joins the user's groups.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class CreateGroupTest {

    @Test
    fun formCreatesTheGroup() {
        val group = GroupOuterClass.Group.newBuilder().setId(3).setName("登山识区").setDesc("一起去爬山")
        val created = CommonApi.CreateGroupResponse.newBuilder().setGroup(group).build().toByteArray()
        val upload = Interceptor { chain ->
            val url = chain.request().url
            if ("/spice/image" !in url) return@Interceptor chain.proceed(chain.request())
            val data = ImageUploadDataEntity("tos/a", "https://img.example/a.png", 2, 1, "png", 3)
            SsResponse.success(ImageUploadEntity(0, "", data), Response(url, 200, "OK", emptyList(), null))
        }
        RetrofitUtils.addInterceptor(upload)
        val (form, groups) = try {
            served("/supreme/group/create" to created) {
                asReturningUser {
                    val main = startApp()
                    click(withText(main.window.decorView, "创建识区")!!)
                    val form = showNext()!!
                    val (name, desc) = viewsOf(form.window.decorView, EditText::class.java)
                    name.setText("登山识区")
                    desc.setText("一起去爬山")
                    // The avatar: the picker's album, then the crop, each answering as the system would.
                    val picked = Uri.fromFile(File(form.cacheDir, "avatar.png").apply { writeBytes(byteArrayOf(1, 2, 3)) })
                    val page = shadowOf(form)
                    page.grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    click(viewsOf(form.window.decorView, d.b.a.a.c.a.avatar.AvatarView::class.java)[0])
                    shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1)
                    page.receiveResult(page.nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(picked))
                    page.receiveResult(page.nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, picked))
                    settle()
                    click(withText(form.window.decorView, "完成创建")!!)
                    form to UserService.instance.profileStore.groups.map { it.name }
                }
            }
        } finally {
            RetrofitUtils.removeInterceptor(upload)
        }
        assertEquals(Activity.RESULT_OK, shadowOf(form).resultCode)
        assertTrue(form.isFinishing)
        assertEquals(listOf("登山识区"), groups)
    }

    @Test
    fun formAtTheLimitShowsTheUsersLimit() {
        val text = asReturningUser {
            val info = UserService.instance.userInfo
            try {
                val main = startApp()
                info.createGroupLimit = 5
                info.createGroupCount = 5
                click(withText(main.window.decorView, "创建识区")!!)
                texts(showNext()!!.window.decorView)
            } finally {
                info.createGroupLimit = -1
                info.createGroupCount = 0
            }
        }
        assertTrue(text.toString(), "每个用户最多可创建5个识区，\n你已达到上限" in text)
    }
}
