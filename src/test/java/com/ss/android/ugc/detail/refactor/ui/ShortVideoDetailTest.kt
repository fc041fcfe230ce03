package com.ss.android.ugc.detail.refactor.ui

import android.content.Intent
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import app.detail.comment.UgcCommentComponent
import app.detail.dislike.LoadMoreResponse
import app.detail.guide2.ImmerseCategoryFragment
import app.detail.guide2.ShortVideoDetailFragment
import app.detail.util.LorveTraUtils
import app.preload.DetailFeedLoader
import app.smallvideo.detail.repository.DetailRepository
import app.smallvideo.landscape.DetailPagerAdapter
import com.android.community.supreme.asReturningUser
import com.android.community.supreme.servedJson
import com.android.community.supreme.settle
import com.android.community.supreme.settleLater
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.retrofit2.SsResponse
import com.bytedance.retrofit2.client.Header
import com.bytedance.retrofit2.client.Response
import com.bytedance.retrofit2.intercept.Interceptor
import com.bytedance.retrofit2.mime.TypedByteArray
import com.bytedance.services.tiktok.api.ITiktokService
import com.bytedance.smallvideo.plugin.collection.CollectionActivity
import com.bytedance.tiktok.base.model.UGCVideoEntity
import com.bytedance.ugc.ugcbase.utils.UriEditor
import com.bytedance.ttnet.utils.RetrofitUtils
import com.google.gson.Gson
import com.handmark.pulltorefresh.library.PullToRefreshBase
import com.ss.android.ugc.detail.R
import com.ss.android.ugc.detail.detail.ui.ShortVideoDetailErrorLayout
import com.ss.android.ugc.detail.detail.model.UrlInfo
import com.ss.android.ugc.detail.detail.ui.TikTokParams
import com.ss.android.ugc.detail.refactor.refresh.SwipePullToRefreshLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * A short video's detail page: the app's intent for sslocal://awemevideo from an activity page
 * opens NewTikTokDetailActivity, whose list request (/ugc/video/activity/list/v1/, JSON) serves
 * the video that the card binds (its description holds the served title).
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class ShortVideoDetailTest {

    private val list = """{"message":"success","data":{"has_more":0,"video_list":[{"id":301,"cell_type":49,
        "raw_data":{"group_id":301,"item_id":301,"title":"山顶看日出",
        "detail_schema":"sslocal://awemevideo?group_id=301&source_from=activity",
        "user":{"info":{"user_id":7,"name":"山友小林"},"relation":{"is_following":0}}}}]}}"""

    /** Answers the list request; Gson reads it as the app's converter would. */
    private val server = Interceptor { chain ->
        val url = chain.request().url
        if ("/ugc/video/activity/list/v1/" !in url) return@Interceptor chain.proceed(chain.request())
        val body = TypedByteArray("application/json", list.toByteArray())
        SsResponse.success(Gson().fromJson(list, LoadMoreResponse::class.java),
            Response(url, 200, "OK", listOf(Header("Content-Type", "application/json")), body))
    }

    @Test
    fun detailBindsTheServedVideo() {
        RetrofitUtils.addInterceptor(server)
        val view = try {
            asReturningUser {
                val app = RuntimeEnvironment.getApplication()
                val intent = ServiceManager.getService(ITiktokService::class.java).getSmallVideoActivityIntent(
                    app, Uri.parse("sslocal://awemevideo?group_id=301&source_from=activity"), Bundle())
                val page = Robolectric.buildActivity(NewTikTokDetailActivity::class.java, intent).setup().get()
                settle()
                page.findViewById<TextView>(R.id.video_desc)
            }
        } finally {
            RetrofitUtils.removeInterceptor(server)
        }
        val desc = view.text.toString()
        assertTrue(desc, "山顶看日出" in desc)
        // The bound description stays on screen after the bind.
        assertTrue(view.isShown)
    }

    /** With no video yet, a retry already on screen stays up when the page updates its state. */
    @Test
    fun retryStaysUpWhileTheListIsEmpty() {
        val fragment = ShortVideoDetailFragment()
        fragment.mDetailPagerAdapter = DetailPagerAdapter(null, TikTokParams(), null)
        val layout = ShortVideoDetailErrorLayout(RuntimeEnvironment.getApplication(), null)
        layout.showRetry()
        fragment.updateErrorState(layout)
        assertTrue(layout.isRetryShowing())
    }

    /** The same for the immersive category page. */
    @Test
    fun immerseRetryStaysUpWhileTheListIsEmpty() {
        val fragment = ImmerseCategoryFragment()
        fragment.detailPagerAdapter = DetailPagerAdapter(null, TikTokParams(), null)
        val layout = ShortVideoDetailErrorLayout(RuntimeEnvironment.getApplication(), null)
        layout.showRetry()
        fragment.updateErrorLayout(layout)
        assertTrue(layout.isRetryShowing())
    }

    /** The seek bar's time label fades out after a drag and is hidden, so the next drag fades it in. */
    @Test
    fun fadedOutLabelIsHidden() {
        val label = View(RuntimeEnvironment.getApplication())
        LorveTraUtils.fadeViewWithListener(false, label, 300)
        settleLater()
        assertEquals(View.GONE, label.visibility)
    }

    /**
     * The strong-comment bar asks for a bold comment count, and its first bind draws it bold (the
     * native graphics keep a paint's fake bold flag).
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun boldCommentCountOnFirstBind() {
        val root = LayoutInflater.from(RuntimeEnvironment.getApplication())
            .inflate(R.layout.smallvideo_new_fragment_strong_comment_action_layout_view_stub, null)
        UgcCommentComponent().bind(null, true, false, root) { }
        assertTrue(root.findViewById<TextView>(R.id.comments_num).paint.isFakeBoldText)
    }

    /** A topic page with no videos that moves no offset goes to the loader and is asked only once. */
    @Test
    fun emptyTopicPageIsAskedOnce() {
        val asked = mutableListOf<String>()
        var result: List<UGCVideoEntity>? = null
        val loader = object : DetailFeedLoader(TikTokParams()) {
            override fun notifyResult(list: List<UGCVideoEntity>?, isLoop: Boolean) { result = list }
        }
        val params = TikTokParams().apply { urlInfo = UrlInfo().apply { roleType = 0 } }
        servedJson("/ugc/video/activity/forum/list/v1/" to """{"err_no":0,"data":{"video_list":[],"has_more":1}}""", asked = asked) {
            DetailRepository(loader).loadTopicList(params)
            settle()
        }
        assertEquals(1, asked.size)
        assertEquals(emptyList<UGCVideoEntity>(), result)
    }

    /** A log_pb object with a boolean member is kept as text, and the fields after it are still read. */
    @Test
    fun logPbWithABooleanKeepsTheNextFields() {
        val video = Gson().fromJson("""{"log_pb":{"impr_id":"42","is_yellow":false},"detail_schema":"sslocal://awemevideo?group_id=301"}""",
            UGCVideoEntity::class.java)
        assertEquals("sslocal://awemevideo?group_id=301", video.detail_schema)
    }

    /** A hashtag link in the description keeps its encoded "&" when the detail tags it with its page. */
    @Test
    fun taggedHashtagLinkKeepsItsEncodedQuery() {
        val link = UriEditor.addParam("sslocal://concern?name=rock%26roll", "from_page", "shortvideo_hashtag", false)
        assertEquals("sslocal://concern?name=rock%26roll&from_page=shortvideo_hashtag", link)
    }

    /** A topic page of a forum type without a vote header opens. */
    @Test
    fun topicPageWithoutVoteHeaderOpens() {
        val intent = Intent(RuntimeEnvironment.getApplication(), CollectionActivity::class.java)
            .putExtra("uri_host", "tiktok/topic").putExtra("forum_type", 2).putExtra("forum_id", 5L)
        assertNotNull(Robolectric.buildActivity(CollectionActivity::class.java, intent).setup().get())
    }

    /** A tap on the page while its list refreshes leaves the refresh running. */
    @Test
    fun tapLeavesTheRefreshRunning() {
        val layout = SwipePullToRefreshLayout(RuntimeEnvironment.getApplication(), Robolectric.buildAttributeSet().build())
        // A refresh in progress; setRefreshing would also start the header's animation, which is
        // not among the assets.
        layout.mState = PullToRefreshBase.State.REFRESHING
        layout.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10f, 10f, 0))
        assertTrue(layout.isRefreshing)
    }

    /** Without a network the app's intent for a short video is null (the user sees a toast). */
    @Test
    fun noNetworkGivesNoIntent() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        val intent = ServiceManager.getService(ITiktokService::class.java).getSmallVideoActivityIntent(
            app, Uri.parse("sslocal://awemevideo?group_id=301&source_from=activity"), Bundle())
        assertNull(intent)
    }
}
