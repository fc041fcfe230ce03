package app.feed.data

import android.app.Activity
import android.os.Looper
import account.service.AccountSettings
import app.feed.address.MoreMenuView
import com.android.community.supreme.asReturningUser
import com.android.community.supreme.click
import com.android.community.supreme.first
import com.android.community.supreme.generated.CommonApi
import com.android.community.supreme.generated.Feed
import com.android.community.supreme.generated.GroupOuterClass
import com.android.community.supreme.generated.Stream
import com.android.community.supreme.generated.UserOuterClass
import com.android.community.supreme.served
import com.android.community.supreme.showNext
import com.android.community.supreme.startApp
import com.android.community.supreme.texts
import com.android.community.supreme.withText
import com.bytedance.retrofit2.SsResponse
import com.bytedance.retrofit2.client.Response
import com.bytedance.retrofit2.intercept.Interceptor
import com.bytedance.retrofit2.mime.TypedByteArray
import com.bytedance.ttnet.utils.RetrofitUtils
import com.google.gson.Gson
import com.lorrarex.android.community.supreme.R
import complaint.ui.ComplaintResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import ui.notice.ContentBlockView
import java.time.Duration

/** A post's more menu, opened from its detail page: another's post is reported, one's own deleted. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class PostMoreTest {

    private val post = Feed.Post.newBuilder().setId(101).setType(Feed.PostType.UserTextImg).setTitle("周末去爬山的路线")
        .setPoster(UserOuterClass.User.newBuilder().setUid(7).setNickname("山友小林"))
        .setGroup(GroupOuterClass.Group.newBuilder().setId(3).setName("登山识区")).build()

    /** Opens the feed post's detail and its more menu, with the feed, the detail and [more] served. */
    private fun <T> onMoreMenu(vararg more: Pair<String, ByteArray>, block: (main: Activity, menu: Activity) -> T): T {
        val other = post.toBuilder().setId(102).setTitle("北门的停车场").setPoster(post.poster.toBuilder().setUid(8)).build()
        val feed = CommonApi.GetFeedV2Response.newBuilder()
            .addCells(Stream.Cell.newBuilder().setId(1).setCellType(Stream.CellType.PostCellType).setPostCell(post))
            .addCells(Stream.Cell.newBuilder().setId(2).setCellType(Stream.CellType.PostCellType).setPostCell(other)).build()
        val detail = CommonApi.GetPostDetailResponse.newBuilder().setPost(post).build()
        return served("/supreme/v2/feed" to feed.toByteArray(), "/supreme/post/detail" to detail.toByteArray(), *more) {
            asReturningUser {
                val main = startApp()
                // The 点亮 tab's feed is loaded too, as after a look at it.
                click(withText(main.window.decorView, "点亮")!!)
                click(withText(main.window.decorView, "推荐")!!)
                click(withText(main.window.decorView, "周末去爬山的路线")!!)
                val page = showNext()!!
                click(first<MoreMenuView>(page.window.decorView)!!.menuIcon)
                block(main, showNext()!!)
            }
        }
    }

    private fun toasts() = shadowOf(RuntimeEnvironment.getApplication()).shownToasts.map { (it.view as? ContentBlockView)?.content }

    @Test
    fun reportAPost() {
        val sent = mutableListOf<String>()
        val reports = Interceptor { chain ->
            val request = chain.request()
            if (!request.url.endsWith("/user/report/add_report")) return@Interceptor chain.proceed(request)
            sent += String((request.body as TypedByteArray).bytes)
            SsResponse.success(Gson().fromJson("""{"report_id":9}""", ComplaintResponse::class.java), null)
        }
        RetrofitUtils.addInterceptor(reports)
        try {
            onMoreMenu { _, menu ->
                click(withText(menu.window.decorView, "举报")!!)
                val complaint = showNext()!!
                click(withText(complaint.window.decorView, "低俗色情")!!)
            }
        } finally {
            RetrofitUtils.removeInterceptor(reports)
        }
        println("sent: $sent toasts: ${toasts()}")
        assertEquals(1, sent.size)
        assertTrue(sent[0], """"reported_obj_id":101""" in sent[0] && """"report_type":304""" in sent[0])
        assertTrue(toasts().toString(), "举报成功" in toasts())
    }

    /** A report that the server answers with an error reports no success, and the page goes on. */
    @Test
    fun reportAnsweredWithAnError() {
        val reports = Interceptor { chain ->
            val request = chain.request()
            if (!request.url.endsWith("/user/report/add_report")) return@Interceptor chain.proceed(request)
            SsResponse.error<ComplaintResponse>(Response(request.url, 500, "Server Error", emptyList(), null))
        }
        RetrofitUtils.addInterceptor(reports)
        try {
            onMoreMenu { _, menu ->
                click(withText(menu.window.decorView, "举报")!!)
                click(withText(showNext()!!.window.decorView, "低俗色情")!!)
            }
        } finally {
            RetrofitUtils.removeInterceptor(reports)
        }
        assertTrue(toasts().toString(), "举报成功" !in toasts())
    }

    @Test
    fun deleteOwnPost() {
        AccountSettings.getInstance(RuntimeEnvironment.getApplication()).login(7, "", "s7", "山友小林", "")
        val main = try {
            onMoreMenu("/supreme/post/delete" to CommonApi.DeletePostResponse.getDefaultInstance().toByteArray()) { main, menu ->
                click(withText(menu.window.decorView, menu.getString(R.string.delete_post))!!)
                // The menu closes, and the detail asks for a confirmation.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
                click(withText(ShadowDialog.getLatestDialog().window!!.decorView, "删除")!!)
                main
            }
        } finally {
            AccountSettings.getInstance(RuntimeEnvironment.getApplication()).logout()
        }
        val text = texts(main.window.decorView)
        println("toasts: ${toasts()} main: $text")
        assertTrue(toasts().toString(), "删除成功" in toasts())
        // The feed drops the deleted post.
        assertTrue(text.toString(), "周末去爬山的路线" !in text)
    }
}
