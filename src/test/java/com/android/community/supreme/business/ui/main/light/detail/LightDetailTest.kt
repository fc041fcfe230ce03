package com.android.community.supreme.business.ui.main.light.detail

import app.async.AsyncResult
import com.android.community.supreme.asReturningUser
import com.android.community.supreme.business.ui.main.light.detail.feed.LightDetailFeedActivity
import com.android.community.supreme.business.ui.main.light.detail.single.LightInnerDetailActivity
import com.android.community.supreme.click
import com.android.community.supreme.generated.CommonApi
import com.android.community.supreme.generated.Feed
import com.android.community.supreme.generated.GroupOuterClass
import com.android.community.supreme.served
import com.android.community.supreme.settle
import com.android.community.supreme.showNext
import com.android.community.supreme.startApp
import com.android.community.supreme.texts
import com.android.community.supreme.withText
import feed.light.PostLight
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import router.NavigationHelper
import java.util.TimeZone

/**
 * Light posts: an item of the 点亮 tab (served by /supreme/feed) opens the light detail pager, and a
 * lit post opens its inner light page (the route that the post detail's light button builds); both
 * show the light's idea.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class LightDetailTest {

    private val post = Feed.Post.newBuilder().setId(101).setTitle("周末去爬山的路线").setContent("从北门上山")
        .setLightInfo(Feed.LightInfo.newBuilder().setIsCurUserLight(true)).build()
    private val light = Feed.LightItem.newBuilder().setIdeaId(55).setIdeaContent("北门的风景最好").setPost(post)
        .setGroup(GroupOuterClass.Group.newBuilder().setId(3).setName("登山识区")).build()

    @Test
    fun lightTabItemOpensItsDetail() {
        val feed = CommonApi.GetFeedResponse.newBuilder().addLightData(light).build().toByteArray()
        val detail = served("/supreme/feed" to feed) {
            asReturningUser {
                val main = startApp()
                click(withText(main.window.decorView, "点亮")!!)
                click(withText(main.window.decorView, "北门的风景最好")!!)
                showNext()!!
            }
        }
        val text = texts(detail.window.decorView)
        assertTrue(text.toString(), detail is LightDetailFeedActivity && "北门的风景最好" in text && "周末去爬山的路线" in text)
    }

    /** A light sent without syncing its idea to the comments is applied, and its send succeeds. */
    @Test
    fun lightWithoutSyncSucceeds() {
        val answer = CommonApi.DoLightResponse.newBuilder().setIdeaId(56).setActionTime(1700000000).build().toByteArray()
        val result = served("/supreme/post/light" to answer) {
            runBlocking { PostLight.sendLight(post, "北门的风景最好", false) }
        }
        assertTrue(result.toString(), result is AsyncResult.Success)
    }

    @Test
    fun lightDateLeavesTheAppTimeZone() {
        val zone = TimeZone.getDefault()
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"))
        try {
            // 1700000000 is Tuesday 14 Nov 22:13 UTC, Wednesday the 15th in the page's GMT+8.
            val inner = asReturningUser {
                val request = NavigationHelper.createRequest(startApp(), "post/inner_light", "")
                request.extras.putSerializable("post", post)
                request.extras.putSerializable("light", light.toBuilder().setLightTime(1700000000).build())
                request.open(null)
                settle()
                showNext()!!
            }
            val text = texts(inner.window.decorView)
            assertTrue(text.toString(), "星期三" in text && "15" in text)
            assertEquals("UTC", TimeZone.getDefault().id)
        } finally {
            TimeZone.setDefault(zone)
        }
    }

    @Test
    fun litPostOpensItsInnerLight() {
        val inner = asReturningUser {
            val request = NavigationHelper.createRequest(startApp(), "post/inner_light", "")
            request.extras.putSerializable("post", post)
            request.extras.putSerializable("light", light)
            request.open(null)
            settle()
            showNext()!!
        }
        val text = texts(inner.window.decorView)
        assertTrue(text.toString(), inner is LightInnerDetailActivity && "北门的风景最好" in text)
    }
}
