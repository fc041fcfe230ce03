package com.android.community.supreme.business.ui.publish.post.edit

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import app.page.publish.PublishButton
import com.android.community.supreme.asReturningUser
import com.android.community.supreme.click
import com.android.community.supreme.generated.Common
import com.android.community.supreme.generated.CommonApi
import com.android.community.supreme.generated.Feed
import com.android.community.supreme.generated.GroupOuterClass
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
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.ByteArrayOutputStream

/**
 * Publishing a post: the publish screen's "发布" asks its web editor for the content
 * (window.getContent()), and the app runs its publish flow, whose last step sends the post to
 * /supreme/publish/article; the screen then closes.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class PublishPostTest {

    /** The publish requests the server got. */
    private val published = java.util.concurrent.CopyOnWriteArrayList<CommonApi.PublishArticleRequest>()
    private val server = Interceptor { chain ->
        val url = chain.request().url
        if (!url.endsWith("/supreme/publish/article")) return@Interceptor chain.proceed(chain.request())
        published += CommonApi.PublishArticleRequest.parseFrom(ByteArrayOutputStream().also { chain.request().body.writeTo(it) }.toByteArray())
        val answer = CommonApi.PublishArticleResponse.newBuilder()
            .setPost(Feed.Post.newBuilder().setId(201).setTitle("周末去爬山的路线").setContent("从北门上山")).build().toByteArray()
        val body = TypedByteArray("application/x-protobuf", answer)
        SsResponse.success(body, Response(url, 200, "OK", listOf(Header("Content-Type", "application/x-protobuf")), body))
    }

    @Test
    fun publishSendsThePageContentAndCloses() {
        RetrofitUtils.addInterceptor(server)
        val page = try {
            asReturningUser {
                startApp()
                val intent = Intent(RuntimeEnvironment.getApplication(), PublishPostActivity::class.java)
                    .putExtra("groupid", 3L)
                    .putExtra("publish_article_type", CommonApi.ArticleType.TextImg)
                val page = Robolectric.buildActivity(PublishPostActivity::class.java, intent).setup().get()
                settle()
                click(withText(page.window.decorView, "发布")!!)
                // The web page's part: it answers window.getContent() with the post it holds.
                val web = first(page.window.decorView, WebView::class.java)!!
                assertEquals("window.getContent()", shadowOf(web).lastEvaluatedJavascript)
                shadowOf(web).lastEvaluatedJavascriptCallback.onReceiveValue(
                    """{"title":"周末去爬山的路线","content":"<p>从北门上山</p>","text_content":"从北门上山"}""")
                settle()
                page
            }
        } finally {
            RetrofitUtils.removeInterceptor(server)
        }
        println("published: $published")
        assertEquals(1, published.size)
        val request = published[0]
        assertEquals("周末去爬山的路线", request.title)
        assertTrue(request.content, "从北门上山" in request.content)
        assertEquals(3L, request.groupId)
        assertEquals(CommonApi.ArticleType.TextImg, request.articleType)
        assertTrue(page.isFinishing)
    }

    @Test
    fun publishIntoAnEmptyGroupFeedShowsTheCard() {
        val group = GroupOuterClass.Group.newBuilder().setId(3).setName("登山识区").setRelationWithCurUser(Common.RoleType.Leader)
        val mine = CommonApi.GetUserRelatedGroupResponse.newBuilder().addData(group).build().toByteArray()
        val detail = CommonApi.GetGroupDetailInfoResponse.newBuilder().setData(GroupOuterClass.ExtendMemberGroup.newBuilder().setId(3).setName("登山识区").setRelationWithCurUser(Common.RoleType.Leader)).build().toByteArray()
        val empty = CommonApi.GetFeedV2Response.getDefaultInstance().toByteArray()
        RetrofitUtils.addInterceptor(server)
        val (before, after) = try {
            served("/supreme/user/related_group" to mine, "/supreme/v2/feed" to empty, "/supreme/group/detail_info" to detail,
                "/supreme/feed" to CommonApi.GetFeedResponse.getDefaultInstance().toByteArray()) {
                asReturningUser {
                    val main = startApp()
                    click(withText(main.window.decorView, "识区")!!)
                    val before = texts(main.window.decorView)
                    // 发帖: the group's publish button opens the start page, whose title opens the editor.
                    click(first(main.window.decorView, PublishButton::class.java)!!)
                    click(withText(showNext()!!.window.decorView, "请输入标题")!!)
                    val page = showNext()!!
                    click(withText(page.window.decorView, "发布")!!)
                    val web = first(page.window.decorView, WebView::class.java)!!
                    shadowOf(web).lastEvaluatedJavascriptCallback.onReceiveValue(
                        """{"title":"周末去爬山的路线","content":"<p>从北门上山</p>","text_content":"从北门上山"}""")
                    settle()
                    before to texts(main.window.decorView)
                }
            }
        } finally {
            RetrofitUtils.removeInterceptor(server)
        }
        println("before: $before after: $after")
        assertTrue(before.toString(), "暂未添加订阅源" in before)
        assertEquals(3L, published.single().groupId)
        // The empty feed turns into the list, which shows the publish card.
        assertTrue(after.toString(), "正在发布" in after && "暂未添加订阅源" !in after)
    }

    /** The first view of [type] under [view]. */
    private fun <V : View> first(view: View, type: Class<V>): V? = when {
        type.isInstance(view) -> type.cast(view)
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { first(view.getChildAt(it), type) }
        else -> null
    }
}
