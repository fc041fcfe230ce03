package com.android.community.supreme.business.ui.main.sub.invite.select

import android.app.Activity
import android.content.ClipboardManager
import androidx.viewpager2.widget.ViewPager2
import com.android.community.supreme.asReturningUser
import com.android.community.supreme.click
import com.android.community.supreme.first
import com.android.community.supreme.generated.Common
import com.android.community.supreme.generated.CommonApi
import com.android.community.supreme.generated.GroupOuterClass
import com.android.community.supreme.generated.Invitation
import com.android.community.supreme.served
import com.android.community.supreme.servedJson
import com.android.community.supreme.settle
import com.android.community.supreme.showNext
import com.android.community.supreme.startApp
import com.android.community.supreme.texts
import com.android.community.supreme.withText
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import router.NavigationHelper

/**
 * Invitations: the invite-code page offers a code for the current group; "选择其他识区" opens the
 * sheet of the user's groups, and the code is bound to the group picked there.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class InviteMemberTest {

    private fun group(id: Long, name: String) = GroupOuterClass.Group.newBuilder().setId(id).setName(name)
        .setVisibilityLevel(100).setRelationWithCurUser(Common.RoleType.Leader).build()

    @Test
    fun inviteThroughAnotherGroup() {
        val groups = CommonApi.GetUserRelatedGroupResponse.newBuilder().addData(group(3, "登山识区")).addData(group(5, "摄影识区")).build()
        val code = Invitation.InvitationCode.newBuilder().setId(9).setCode("ABCD").setCodeStatus(Invitation.CodeStatus.Generated)
        val codes = CommonApi.GetInvitationCodeResponse.newBuilder().addData(code).setQuota(1).build()
        val bound = CommonApi.BindInvitationCodeResponse.newBuilder().setInvitationCode(code.setGroup(group(5, "摄影识区"))).build()
        val binds = mutableListOf<CommonApi.BindInvitationCodeRequest>()
        val recorder = Interceptor { chain ->
            if (chain.request().url.endsWith("/supreme/invitation_code/bind")) {
                binds += CommonApi.BindInvitationCodeRequest.parseFrom((chain.request().body as TypedByteArray).bytes)
            }
            chain.proceed(chain.request())
        }
        RetrofitUtils.addInterceptor(recorder)
        try {
            servedJson("/passport/" to """{"message":"success","data":{"user_id":42}}""", "/user/check/" to """{"message":"success","data":{}}""") {
                served(
                    "/supreme/user/related_group" to groups.toByteArray(), "/supreme/invitation_code/get" to codes.toByteArray(),
                    "/supreme/invitation_code/bind" to bound.toByteArray(),
                ) {
                    asReturningUser {
                        val main = startApp()
                        // The 识区 tab loads the user's groups; the invite page's code is for the current one.
                        click(withText(main.window.decorView, "识区")!!)
                        NavigationHelper.openInviteCode(main)
                        val invite = showNext()!!
                        assertTrue(texts(invite.window.decorView).toString(), "登山识区" in texts(invite.window.decorView))
                        click(withText(invite.window.decorView, "选择其他识区")!!)
                        val pick = shadowOf(invite).nextStartedActivityForResult
                        val sheet = Robolectric.buildActivity(InvitationSelectGroupActivity::class.java, pick.intent).setup().get()
                        settle()
                        // The sheet is high enough to show its list.
                        val other = withText(sheet.window.decorView, "摄影识区")
                        assertTrue(texts(sheet.window.decorView).toString(), other != null && other.height > 0)
                        click(other!!)
                        shadowOf(invite).receiveResult(pick.intent, shadowOf(sheet).resultCode, shadowOf(sheet).resultIntent)
                        settle()
                        assertTrue(texts(invite.window.decorView).toString(), "摄影识区" in texts(invite.window.decorView))
                        click(withText(invite.window.decorView, "确认邀请")!!)
                    }
                }
            }
        } finally {
            RetrofitUtils.removeInterceptor(recorder)
        }
        assertEquals(listOf(5L to 9L), binds.map { it.groupId to it.invitationCodeId })
    }

    @Test
    fun shareMenuSavesThePosterAndCopiesTheLink() {
        val groups = CommonApi.GetUserRelatedGroupResponse.newBuilder().addData(group(3, "登山识区")).build()
        val fresh = Invitation.InvitationCode.newBuilder().setId(9).setCode("ABCD").setCodeStatus(Invitation.CodeStatus.Generated)
        val expired = Invitation.InvitationCode.newBuilder().setId(10).setCode("EFGH").setCodeStatus(Invitation.CodeStatus.Expired)
            .setGroup(group(3, "登山识区")).setLink("https://example.com/EFGH")
        val codes = CommonApi.GetInvitationCodeResponse.newBuilder().addData(fresh).addData(expired).setQuota(2).build()
        servedJson("/passport/" to """{"message":"success","data":{"user_id":42}}""", "/user/check/" to """{"message":"success","data":{}}""") {
            served("/supreme/user/related_group" to groups.toByteArray(), "/supreme/invitation_code/get" to codes.toByteArray()) {
                asReturningUser {
                    val main = startApp()
                    click(withText(main.window.decorView, "识区")!!)
                    NavigationHelper.openInviteCode(main)
                    val invite = showNext()!!
                    // The expired code's page shows the share menu.
                    first(invite.window.decorView, ViewPager2::class.java)!!.currentItem = 1
                    settle()
                    val clipboard = invite.getSystemService(ClipboardManager::class.java)
                    click(withText(invite.window.decorView, "保存图片")!!)
                    // Saving the poster asks for storage first and leaves the clipboard alone.
                    assertEquals(100, shadowOf(invite).lastRequestedPermission?.requestCode)
                    assertFalse(clipboard.hasPrimaryClip())
                    click(withText(invite.window.decorView, "复制链接")!!)
                    val copied = clipboard.primaryClip?.getItemAt(0)?.text.toString()
                    assertTrue(copied, "邀请码为EFGH" in copied)
                }
            }
        }
    }

    @Test
    fun usedCodeShowsItHasBeenUsed() {
        val groups = CommonApi.GetUserRelatedGroupResponse.newBuilder().addData(group(3, "登山识区")).build()
        val fresh = Invitation.InvitationCode.newBuilder().setId(9).setCode("ABCD").setCodeStatus(Invitation.CodeStatus.Generated)
        val used = Invitation.InvitationCode.newBuilder().setId(10).setCode("EFGH").setCodeStatus(Invitation.CodeStatus.Used)
            .setGroup(group(3, "登山识区")).setLink("https://example.com/EFGH")
        val codes = CommonApi.GetInvitationCodeResponse.newBuilder().addData(fresh).addData(used).setQuota(2).build()
        servedJson("/passport/" to """{"message":"success","data":{"user_id":42}}""", "/user/check/" to """{"message":"success","data":{}}""") {
            served("/supreme/user/related_group" to groups.toByteArray(), "/supreme/invitation_code/get" to codes.toByteArray()) {
                asReturningUser {
                    val main = startApp()
                    click(withText(main.window.decorView, "识区")!!)
                    NavigationHelper.openInviteCode(main)
                    val invite = showNext()!!
                    first(invite.window.decorView, ViewPager2::class.java)!!.currentItem = 1
                    settle()
                    val text = texts(invite.window.decorView)
                    assertTrue(text.toString(), "邀请码已被使用" in text && "保存图片" !in text)
                }
            }
        }
    }
}
