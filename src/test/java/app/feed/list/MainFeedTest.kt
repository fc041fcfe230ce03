package app.feed.list

import com.android.community.supreme.asReturningUser
import com.android.community.supreme.generated.CommonApi
import com.android.community.supreme.generated.Feed
import com.android.community.supreme.generated.GroupOuterClass
import com.android.community.supreme.generated.Stream
import com.android.community.supreme.generated.UserOuterClass
import com.android.community.supreme.served
import com.android.community.supreme.startApp
import com.android.community.supreme.texts
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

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
        // The launcher routes a returning user to the main screen, whose recommend tab loads the feed.
        val main = served("/supreme/v2/feed" to feed) { asReturningUser { startApp() } }
        val text = texts(main.window.decorView)
        println("main: $text")
        assertTrue(text.toString(), "周末去爬山的路线" in text && "登山识区" in text)
    }
}
