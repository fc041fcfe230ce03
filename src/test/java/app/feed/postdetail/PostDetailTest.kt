package app.feed.postdetail

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.EditText
import android.widget.FrameLayout
import app.feed.groupcontainer.ViewContainer
import app.publish.ui.ProduceButton
import app.sync.retry.SyncRetryView
import com.android.community.supreme.asReturningUser
import com.android.community.supreme.business.ui.consumption.detail.postdetail.PostDetailActivity
import com.android.community.supreme.click
import com.android.community.supreme.generated.Common
import com.android.community.supreme.generated.CommonApi
import com.android.community.supreme.generated.Feed
import com.android.community.supreme.generated.GroupOuterClass
import com.android.community.supreme.generated.Stream
import com.android.community.supreme.generated.UserOuterClass
import com.android.community.supreme.served
import com.android.community.supreme.settle
import com.android.community.supreme.showNext
import com.android.community.supreme.startApp
import com.android.community.supreme.texts
import com.android.community.supreme.withText
import com.bytedance.retrofit2.SsResponse
import com.bytedance.retrofit2.client.Header
import com.bytedance.retrofit2.client.Response
import com.bytedance.retrofit2.intercept.Interceptor
import com.bytedance.retrofit2.mime.TypedByteArray
import com.bytedance.ttnet.utils.RetrofitUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Posts and comments: a post in the feed opens its detail page, which asks the server for
 * /supreme/post/detail and for the post's comments (/article/v4/tab_comments/, JSON); the detail's
 * input bar opens the comment editor, whose send button posts /2/data/v5/post_message/.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class PostDetailTest {

    private val post = Feed.Post.newBuilder().setId(101).setType(Feed.PostType.UserTextImg)
        .setTitle("周末去爬山的路线").setContent("从北门上山").setCommentCount(1)
        .setPoster(UserOuterClass.User.newBuilder().setUid(7).setNickname("山友小林"))
        .setGroup(GroupOuterClass.Group.newBuilder().setId(3).setName("登山识区").setRelationWithCurUser(Common.RoleType.MEMBER))
        .build()

    private val comments = """{"offset":1,"total_number":1,"has_more":false,"data":[{"id":1,"cell_type":1,
        "comment":{"id":11,"text":"北门早上人少","user":{"user_id":8,"name":"阿远"}}}]}"""

    /** The JSON requests the test answers, by path; each one asked is recorded. */
    private val asked = java.util.concurrent.CopyOnWriteArrayList<String>()
    private val json = Interceptor { chain ->
        val url = chain.request().url
        val answer = when {
            "/article/v4/tab_comments/?group_id=101&offset=0&" in url -> comments
            "/article/v4/tab_comments/" in url -> """{"offset":1,"total_number":1,"has_more":false,"data":[]}"""
            "/2/data/v5/post_message/" in url -> """{"errno":0,"data":{"id":12,"text":"北门有停车场吗","create_time":${System.currentTimeMillis() / 1000}}}"""
            else -> return@Interceptor chain.proceed(chain.request())
        }
        asked += url
        val body = TypedByteArray("application/json", answer.toByteArray())
        SsResponse.success(body, Response(url, 200, "OK", listOf(Header("Content-Type", "application/json")), body))
    }

    /** Opens the post from the main feed, with the feed, the detail and the comments served. */
    private fun <T> onDetail(block: (Activity) -> T): T {
        val feed = CommonApi.GetFeedV2Response.newBuilder()
            .addCells(Stream.Cell.newBuilder().setId(1).setCellType(Stream.CellType.PostCellType).setPostCell(post))
            .build().toByteArray()
        val detail = CommonApi.GetPostDetailResponse.newBuilder().setPost(post).build().toByteArray()
        RetrofitUtils.addInterceptor(json)
        try {
            return served("/supreme/v2/feed" to feed, "/supreme/post/detail" to detail) {
                asReturningUser {
                    val main = startApp()
                    click(withText(main.window.decorView, "周末去爬山的路线")!!)
                    block(showNext()!!)
                }
            }
        } finally {
            RetrofitUtils.removeInterceptor(json)
        }
    }

    @Test
    fun feedPostOpensItsDetailWithComments() {
        val (text, script) = onDetail { page ->
            assertTrue(page is PostDetailActivity)
            // The post's body is a web page: once its template has loaded, the post goes to it.
            val web = first(page.window.decorView, WebView::class.java)!!
            shadowOf(web).webViewClient.onPageFinished(web, shadowOf(web).lastLoadedUrl)
            texts(page.window.decorView) to shadowOf(web).lastEvaluatedJavascript.orEmpty()
        }
        println("detail: $text asked: $asked script: $script")
        assertTrue(asked.toString(), asked.any { "/article/v4/tab_comments/?group_id=101&" in it })
        assertTrue(script, script.startsWith("setPostRenderData(") && "周末去爬山的路线" in script && "山友小林" in script)
        assertTrue(text.toString(), "北门早上人少" in text && "阿远" in text)
    }

    @Test
    fun inputBarSendsAComment() {
        val text = onDetail { page ->
            click(withText(page.window.decorView, " 友善评论，真诚交流")!!)
            first(page.window.decorView, EditText::class.java)!!.setText("北门有停车场吗")
            settle()
            click(first(page.window.decorView, ProduceButton::class.java)!!)
            texts(page.window.decorView)
        }
        println("after: $text asked: $asked")
        assertTrue(asked.toString(), asked.any { "/2/data/v5/post_message/?group_id=101&text=" in it })
        // The written comment goes first in the list.
        assertTrue(text.toString(), text.indexOf("北门有停车场吗") in 0 until text.indexOf("北门早上人少"))
        // Its age reads from the server's seconds.
        assertTrue(text.toString(), text[text.indexOf("北门有停车场吗") - 1] == "刚刚")
    }

    /** A second failed sync while its banner is still up shows the banner again, once. */
    @Test
    fun secondSyncFailureShowsOneBanner() {
        val parent = FrameLayout(RuntimeEnvironment.getApplication())
        val graph = object : ViewContainer {
            override fun addView(view: View, layoutParams: ViewGroup.LayoutParams?) = parent.addView(view, layoutParams)
            override fun removeView(view: View) = parent.removeView(view)
        }
        val retry = SyncRetryView(RuntimeEnvironment.getApplication(), graph) {}
        retry.showIdea("北门")
        retry.showIdea("北门")
        assertEquals(1, parent.childCount)
    }

    /** The first view of [type] under [view]. */
    private fun <V : View> first(view: View, type: Class<V>): V? = when {
        type.isInstance(view) -> type.cast(view)
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { first(view.getChildAt(it), type) }
        else -> null
    }
}
