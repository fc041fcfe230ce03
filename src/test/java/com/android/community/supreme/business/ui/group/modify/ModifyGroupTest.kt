package com.android.community.supreme.business.ui.group.modify

import android.app.Activity
import android.widget.EditText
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
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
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
