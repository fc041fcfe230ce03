package com.android.community.supreme.business.ui.group.modify

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.BitmapDrawable
import android.widget.EditText
import app.anim.config.Dimens
import com.android.community.supreme.asReturningUser
import com.android.community.supreme.click
import com.android.community.supreme.generated.CommonApi
import com.android.community.supreme.generated.GroupOuterClass
import com.android.community.supreme.served
import com.android.community.supreme.settle
import com.android.community.supreme.showNext
import com.android.community.supreme.startApp
import com.android.community.supreme.texts
import com.android.community.supreme.viewsOf
import com.android.community.supreme.withText
import d.b.a.a.c.a.avatar.AvatarView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import router.NavigationHelper

/**
 * Groups: the manage page of one of the user's groups opens 编辑资料, whose 保存 sends the changed
 * name to /supreme/group/update_detail_info and toasts the saved state.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class ModifyGroupTest {

    @Test
    fun saveUpdatesTheGroup() {
        val group = GroupOuterClass.ExtendMemberGroup.newBuilder().setId(8).setName("登山识区").setDesc("一起去爬山")
        val detail = CommonApi.GetGroupDetailInfoResponse.newBuilder().setData(group).build().toByteArray()
        val updated = CommonApi.UpdateGroupDetailInfoResponse.getDefaultInstance().toByteArray()
        val mine = CommonApi.GetUserRelatedGroupResponse.newBuilder().addData(GroupOuterClass.Group.newBuilder().setId(8).setName("登山识区")).build().toByteArray()
        served("/supreme/user/related_group" to mine, "/supreme/group/detail_info" to detail, "/supreme/group/update_detail_info" to updated) {
            asReturningUser {
                val main = startApp()
                click(withText(main.window.decorView, "识区")!!)
                NavigationHelper.buildRoute(main, "group/manage_group", "").apply { extras.putLong("groupid", 8) }.open(null)
                settle()
                click(withText(showNext()!!.window.decorView, "编辑资料")!!)
                val edit = showNext()!!
                viewsOf(edit.window.decorView, EditText::class.java)[0].setText("爬山识区")
                settle()
                click(withText(edit.window.decorView, "保存")!!)
            }
        }
        assertEquals(listOf("保存成功"), ShadowToast.getLatestToast()?.let { texts(it.view) })
    }

    /** A cropped avatar larger than the avatar is scaled into it, its lower right part shown too. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun croppedAvatarIsScaledIntoTheAvatar() {
        val group = GroupOuterClass.ExtendMemberGroup.newBuilder().setId(8).setName("登山识区").setDesc("一起去爬山")
        val detail = CommonApi.GetGroupDetailInfoResponse.newBuilder().setData(group).build().toByteArray()
        val mine = CommonApi.GetUserRelatedGroupResponse.newBuilder().addData(GroupOuterClass.Group.newBuilder().setId(8).setName("登山识区")).build().toByteArray()
        // Red, with a blue lower right quarter, twice the avatar's size.
        val crop = Bitmap.createBitmap(2 * Dimens.avatarWidth, 2 * Dimens.avatarHeight, Bitmap.Config.ARGB_8888).apply {
            eraseColor(Color.RED)
            Canvas(this).drawRect(width / 2f, height / 2f, width.toFloat(), height.toFloat(), Paint().apply { color = Color.BLUE })
        }
        val shown = served("/supreme/user/related_group" to mine, "/supreme/group/detail_info" to detail) {
            asReturningUser {
                val main = startApp()
                click(withText(main.window.decorView, "识区")!!)
                NavigationHelper.buildRoute(main, "group/manage_group", "").apply { extras.putLong("groupid", 8) }.open(null)
                settle()
                click(withText(showNext()!!.window.decorView, "编辑资料")!!)
                val edit = showNext()!!
                // The system crop answers with the cropped bitmap itself (ImagePicker's REQUEST_CROP_ICON).
                shadowOf(edit).callOnActivityResult(103, Activity.RESULT_OK, Intent().putExtra("data", crop))
                settle()
                viewsOf(edit.window.decorView, AvatarView::class.java)[0].mAvatar.drawable as BitmapDrawable
            }
        }.bitmap
        assertEquals(Color.BLUE, shown.getPixel(shown.width * 3 / 4, shown.height * 3 / 4))
    }

    /** The member list is left while its group is not served: its exit report must not crash. */
    @Test
    fun memberListClosesBeforeItsGroupLoads() {
        asReturningUser {
            NavigationHelper.openMemberList(startApp(), 8, "")
            val next = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
            val page = Robolectric.buildActivity(Class.forName(next.component!!.className).asSubclass(Activity::class.java), next).setup()
            settle()
            page.pause().stop().destroy()
        }
    }
}
