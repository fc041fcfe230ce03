package app.feed.linktrack

import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView
import com.android.community.supreme.asReturningUser
import com.android.community.supreme.click
import com.android.community.supreme.first
import com.android.community.supreme.business.ui.consumption.detail.links.LinkWebActivity
import com.android.community.supreme.generated.CommonApi
import com.android.community.supreme.generated.Feed
import com.android.community.supreme.generated.GroupOuterClass
import com.android.community.supreme.served
import com.android.community.supreme.settle
import com.android.community.supreme.showNext
import com.android.community.supreme.texts
import com.android.community.supreme.withText
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import router.NavigationHelper

/** A link post's page: feed/detail_link opens LinkWebActivity, which loads the post and then its link. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class LinkPageTest {

    @Test
    fun linkPostOpensItsPage() {
        val url = "https://example.org/trail.html"
        val post = Feed.Post.newBuilder().setId(102).setType(Feed.PostType.UserLink).setTitle("山路指南").setLink(url)
            .setGroup(GroupOuterClass.Group.newBuilder().setId(3).setName("登山识区")).build()
        val detail = CommonApi.GetPostDetailResponse.newBuilder().setPost(post).build().toByteArray()
        val page = served("/supreme/post/detail" to detail) {
            asReturningUser {
                NavigationHelper.openDetailLink(RuntimeEnvironment.getApplication(), post, url, 3)
                settle()
                showNext()!!
            }
        }
        // The web view waits under the loading view until its page finishes.
        val web = first(first(page.window.decorView, LinkPageView::class.java)!!.contentContainer, WebView::class.java)!!
        println("link page: ${page.javaClass.simpleName} ${texts(page.window.decorView)} ${shadowOf(web).lastLoadedUrl}")
        assertTrue(page is LinkWebActivity && shadowOf(web).lastLoadedUrl == url)
    }

    @Test
    fun retryAfterAFailedLoadShowsThePage() {
        val url = "https://example.org/trail.html"
        val post = Feed.Post.newBuilder().setId(102).setType(Feed.PostType.UserLink).setTitle("山路指南").setLink(url)
            .setGroup(GroupOuterClass.Group.newBuilder().setId(3).setName("登山识区")).build()
        val detail = CommonApi.GetPostDetailResponse.newBuilder().setPost(post).build().toByteArray()
        val page = served("/supreme/post/detail" to detail) {
            asReturningUser {
                NavigationHelper.openDetailLink(RuntimeEnvironment.getApplication(), post, url, 3)
                settle()
                showNext()!!
            }
        }
        val view = first(page.window.decorView, LinkPageView::class.java)!!
        val web = first(view.contentContainer, WebView::class.java)!!
        val client = shadowOf(web).webViewClient
        // The first load fails, so the page shows its network error.
        client.onReceivedError(web, object : WebResourceRequest {
            override fun getUrl() = Uri.parse(url)
            override fun isForMainFrame() = false
            override fun isRedirect() = false
            override fun hasGesture() = false
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        }, null)
        client.onPageFinished(web, url)
        val error = "当前网络不可用，点击重试"
        assertTrue(error in texts(page.window.decorView))
        // Retry reloads the page, and this time it loads.
        click(withText(view, error)!!)
        client.onPageFinished(web, url)
        println("after retry: ${texts(page.window.decorView)}")
        assertTrue(error !in texts(page.window.decorView))
    }
}
