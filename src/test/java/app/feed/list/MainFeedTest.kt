package app.feed.list

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import account.login.UserManager2
import app.feed.privacy.PrivacyPrefs
import com.android.community.supreme.business.ui.startup.entrance.EntranceActivity
import com.android.community.supreme.generated.CommonApi
import com.android.community.supreme.generated.Feed
import com.android.community.supreme.generated.GroupOuterClass
import com.android.community.supreme.generated.Stream
import com.android.community.supreme.generated.UserOuterClass
import com.bytedance.retrofit2.SsResponse
import com.bytedance.retrofit2.client.Header
import com.bytedance.retrofit2.client.Response
import com.bytedance.retrofit2.intercept.Interceptor
import com.bytedance.retrofit2.mime.TypedByteArray
import com.bytedance.ttnet.utils.RetrofitUtils
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.IOException

/** The recommend feed: the main screen asks the server for /supreme/v2/feed and shows its posts. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class MainFeedTest {

    @Test
    fun recommendFeedShowsServedPost() {
        val post = Feed.Post.newBuilder().setId(101).setType(Feed.PostType.UserTextImg)
            .setTitle("周末去爬山的路线").setContent("从北门上山")
            .setPoster(UserOuterClass.User.newBuilder().setUid(7).setNickname("山友小林"))
            .setGroup(GroupOuterClass.Group.newBuilder().setId(3).setName("登山识区"))
        val feed = CommonApi.GetFeedV2Response.newBuilder()
            .addCells(Stream.Cell.newBuilder().setId(1).setCellType(Stream.CellType.PostCellType).setPostCell(post))
            .build().toByteArray()
        val server = Interceptor { chain ->
            val url = chain.request().url
            if (!url.endsWith("/supreme/v2/feed")) throw IOException("no server for $url")
            val body = TypedByteArray("application/x-protobuf", feed)
            SsResponse.success(body, Response(url, 200, "OK", listOf(Header("Content-Type", "application/x-protobuf")), body))
        }
        RetrofitUtils.addInterceptor(server)
        PrivacyPrefs.acceptPrivacy()
        UserManager2.userStore.updateRegistered(true)
        UserManager2.jumpRegisterImpl()
        try {
            val app = RuntimeEnvironment.getApplication()
            val link = Intent(Intent.ACTION_VIEW, Uri.parse("scweb://notice_center/comment")).setClass(app, EntranceActivity::class.java)
            Robolectric.buildActivity(EntranceActivity::class.java, link).setup()
            idle()
            val started = shadowOf(app).nextStartedActivity
            @Suppress("UNCHECKED_CAST")
            val main = Robolectric.buildActivity(Class.forName(started.component!!.className) as Class<Activity>, started).setup().get()
            idle()
            val text = mutableListOf<String>().also { collect(main.window.decorView, it) }
            println("main: $text")
            assertTrue(text.toString(), text.any { it.contains("周末去爬山的路线") })
        } finally {
            RetrofitUtils.removeInterceptor(server)
            PrivacyPrefs.acceptedPrivacy = false
            UserManager2.userStore.userInfo.apply { registered = false; jumpRegister = false }
        }
    }

    private fun idle() {
        repeat(20) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(100) }
    }

    private fun collect(view: View, out: MutableList<String>) {
        if (view.visibility != View.VISIBLE) return
        if (view is TextView && view.text.isNotBlank()) out += view.text.toString()
        if (view is ViewGroup) for (i in 0 until view.childCount) collect(view.getChildAt(i), out)
    }
}
