package app.detail.readmode

import app.async.AsyncResult
import app.detail.page2.ContentArgs
import com.android.community.supreme.generated.Feed
import com.google.protobuf.ByteString
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A decoded content gets the post's link and time added. */
@RunWith(RobolectricTestRunner::class)
class DetailContentLoaderTest {

    @Test
    fun theDecodedContentCarriesThePostTime() {
        // A Toutiao video post decodes at once, without a server.
        val post = Feed.Post.newBuilder().setId(104).setType(Feed.PostType.RobotToutiaoVideo).setEnableReadMode(true)
            .setToutiaoVideoInfo(ByteString.copyFromUtf8("{}")).setPostTime(1700000000L).build()
        val result = runBlocking { DetailContentLoader.getDecodeContent(ContentArgs(post, null, "default"), null) }
        assertEquals("1700000000", (result as AsyncResult.Success).data.content.getString("post_time"))
    }
}
