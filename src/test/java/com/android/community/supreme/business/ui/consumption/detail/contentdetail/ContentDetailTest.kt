package com.android.community.supreme.business.ui.consumption.detail.contentdetail

import android.os.Looper
import android.webkit.WebView
import app.detail.block.DetailArgBean
import app.detail.page.readmode.ReadModeContainer
import app.readmode.overlay.ReadModeLayer
import app.ui.component.PlaceHolderView
import com.android.community.supreme.asReturningUser
import com.android.community.supreme.business.ui.consumption.detail.DetailActivity
import com.android.community.supreme.first
import com.android.community.supreme.generated.CommonApi
import com.android.community.supreme.generated.Feed
import com.android.community.supreme.generated.GroupOuterClass
import com.android.community.supreme.served
import com.android.community.supreme.settle
import com.android.community.supreme.showNext
import com.android.community.supreme.startApp
import com.android.community.supreme.texts
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import router.NavigationHelper
import java.time.Duration

/**
 * Content detail: content/detail opens DetailActivity, whose pager shows the post's
 * ContentDetailPresenter; it loads the served post, then the content's own page, and shows it
 * with the comment bar once that page has finished.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class ContentDetailTest {

    @Test
    fun contentDetailShowsTheContentPage() {
        val url = "https://example.org/article.html"
        val post = Feed.Post.newBuilder().setId(103).setType(Feed.PostType.UserLink).setTitle("秋天的山").setLink(url)
            .setGroup(GroupOuterClass.Group.newBuilder().setId(3).setName("登山识区")).build()
        val detail = CommonApi.GetPostDetailResponse.newBuilder().setPost(post).build().toByteArray()
        val (page, web) = served("/supreme/post/detail" to detail) {
            asReturningUser {
                NavigationHelper.openContentDetail(startApp(), DetailArgBean(post = post), "")
                settle()
                val page = showNext()!!
                // The page waits for the content's own page, whose web view sits in its state view
                // until it finishes; the test finishes it as the web view would.
                val layer = first(first(page.window.decorView, ReadModeContainer::class.java)!!.frameLayout, ReadModeLayer::class.java)!!
                val web = PlaceHolderView::class.java.getDeclaredField("contentView").apply { isAccessible = true }.get(layer.originalView) as WebView
                shadowOf(web).webViewClient.onPageFinished(web, shadowOf(web).lastLoadedUrl)
                settle()
                page to web
            }
        }
        val text = texts(page.window.decorView)
        println("content detail: ${page.javaClass.simpleName} $text ${shadowOf(web).lastLoadedUrl}")
        assertTrue(page is DetailActivity && shadowOf(web).lastLoadedUrl == url && web.isShown)
        assertTrue(text.toString(), " 友善评论，真诚交流" in text)
    }

    @Test
    fun aContentPageThatNeverFinishesTimesOut() {
        val url = "https://example.org/slow.html"
        val post = Feed.Post.newBuilder().setId(105).setType(Feed.PostType.UserLink).setTitle("慢页面").setLink(url)
            .setGroup(GroupOuterClass.Group.newBuilder().setId(3).setName("登山识区")).build()
        val detail = CommonApi.GetPostDetailResponse.newBuilder().setPost(post).build().toByteArray()
        val page = served("/supreme/post/detail" to detail) {
            asReturningUser {
                NavigationHelper.openContentDetail(startApp(), DetailArgBean(post = post), "")
                settle()
                val page = showNext()!!
                // The content's own page starts loading and never finishes.
                val layer = first(first(page.window.decorView, ReadModeContainer::class.java)!!.frameLayout, ReadModeLayer::class.java)!!
                val web = PlaceHolderView::class.java.getDeclaredField("contentView").apply { isAccessible = true }.get(layer.originalView) as WebView
                shadowOf(web).webViewClient.onPageStarted(web, url, null)
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11))
                settle()
                page
            }
        }
        val text = texts(page.window.decorView)
        assertTrue(text.toString(), "内容暂时找不到" in text)
    }
}
