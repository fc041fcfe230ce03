package com.android.community.supreme.business.ui.group.discover

import android.content.Intent
import account.login.UserService
import app.discover.lynxlanding.LynxErrorLayout
import app.feed.bridge.handler.DiscoverGroupBridge
import com.android.community.supreme.business.ui.group.discoverlanding.DiscoverGroupLandingActivity
import com.android.community.supreme.first
import com.android.community.supreme.asReturningUser
import com.android.community.supreme.generated.Common
import com.android.community.supreme.generated.CommonApi
import com.android.community.supreme.generated.GroupOuterClass
import com.android.community.supreme.generated.SourceOuterClass
import com.android.community.supreme.generated.Stream
import com.android.community.supreme.click
import com.android.community.supreme.served
import com.android.community.supreme.settle
import com.android.community.supreme.showNext
import com.android.community.supreme.startApp
import com.android.community.supreme.texts
import com.android.community.supreme.withText
import com.bytedance.sdk.bridge.js.spec.JsBridgeContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** Groups: a user with no group opens the discover page from the drawer and sees the served groups. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class DiscoverGroupTest {

    @Test
    fun discoverPageShowsServedGroups() {
        val categories = CommonApi.GetSourceCategoryResponse.newBuilder()
            .addData(SourceOuterClass.Category.newBuilder().setId(1).setName("户外")).build().toByteArray()
        val group = GroupOuterClass.Group.newBuilder().setId(3).setName("登山识区").setDesc("一起去爬山")
        val groups = CommonApi.GetFeedV2Response.newBuilder()
            .addCells(Stream.Cell.newBuilder().setId(1).setGroupCell(group)).build().toByteArray()
        val discover = served("/supreme/group/category" to categories, "/supreme/v2/feed" to groups) {
            asReturningUser {
                val main = startApp()
                click(withText(main.window.decorView, "发现更多识区")!!)
                showNext()!!
            }
        }
        val text = texts(discover.window.decorView)
        println("discover: ${discover.javaClass.simpleName} $text")
        assertTrue(text.toString(), "户外" in text && "登山识区" in text)
    }

    @Test
    fun discoverPageGetsTheCurrentGroup() {
        val group = GroupOuterClass.Group.newBuilder().setId(3).setName("登山识区").setRelationWithCurUser(Common.RoleType.Leader)
        val groups = CommonApi.GetUserRelatedGroupResponse.newBuilder().addData(group).build().toByteArray()
        val discover = served("/supreme/user/related_group" to groups) {
            asReturningUser {
                val main = startApp()
                GlobalScope.launch(Dispatchers.Main) { UserService.getInstance().session.refreshGroups(true, true) }
                settle()
                click(withText(main.window.decorView, "发现识区")!!)
                showNext()!!
            }
        }
        assertEquals(3L, discover.intent.getLongExtra("groupid", 0L))
    }

    @Test
    fun discoverPageLinkToTheMainFeedClosesIt() = served {
        asReturningUser {
            val main = startApp()
            click(withText(main.window.decorView, "发现更多识区")!!)
            val discover = showNext()!!
            // The page's link back carries no tab: the main screen stays, the discover page closes.
            DiscoverGroupBridge.viewOpen(JsBridgeContext(null, ""), "scweb://main/main_feed", "")
            assertTrue(discover.isFinishing)
            assertFalse(main.isFinishing)
        }
    }

    @Test
    fun landingPageWhoseDetailFailsShowsItsRetry() {
        val intent = Intent(RuntimeEnvironment.getApplication(), DiscoverGroupLandingActivity::class.java).putExtra("asset_id", 5)
        val page = served {
            val landing = Robolectric.buildActivity(DiscoverGroupLandingActivity::class.java, intent).setup().get()
            settle()
            first<LynxErrorLayout>(landing.window.decorView)!!
        }
        assertTrue(page.isError())
    }
}
