package app.opml.importer

import android.app.Activity
import android.content.Intent
import android.net.Uri
import account.login.UserService
import com.android.community.supreme.asReturningUser
import com.android.community.supreme.business.ui.subscribe.opml.opmlimportresult.OpmlImportResultActivity
import com.android.community.supreme.click
import com.android.community.supreme.generated.Common
import com.android.community.supreme.generated.CommonApi
import com.android.community.supreme.generated.GroupOuterClass
import com.android.community.supreme.generated.SourceOuterClass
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
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import router.NavigationHelper
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.util.concurrent.CopyOnWriteArrayList

/**
 * OPML import: an .opml file picked on the source page, or shared to the app by another one, is
 * sent whole to /supreme/group/upload_opml, and the import result lists the served sources.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class OpmlImportTest {

    private val opml = """<?xml version="1.0" encoding="UTF-8"?>
        <opml version="1.0"><body><outline text="少数派" xmlUrl="https://sspai.example/feed"/></body></opml>"""

    /** The files the upload request carried. */
    private val uploaded = CopyOnWriteArrayList<String>()
    private val server = Interceptor { chain ->
        val url = chain.request().url
        if ("/supreme/group/upload_opml" !in url) return@Interceptor chain.proceed(chain.request())
        val body = ByteArrayOutputStream().also { chain.request().body.writeTo(it) }.toByteArray()
        uploaded += CommonApi.UploadGroupOpmlRequest.parseFrom(body).file.data.toStringUtf8()
        val source = SourceOuterClass.ExtendStatusSource.newBuilder().setId(11).setName("少数派")
            .setSubscriptionStatus(SourceOuterClass.SubscriptionStatus.Subscribed)
        val answer = TypedByteArray("application/x-protobuf", CommonApi.UploadGroupOpmlResponse.newBuilder().addData(source).build().toByteArray())
        SsResponse.success(answer, Response(url, 200, "OK", listOf(Header("Content-Type", "application/x-protobuf")), answer))
    }

    @Test
    fun importFromThePicker() {
        val uri = opmlFile("content://downloads/feeds.opml")
        val result = uploading {
            val main = startApp()
            NavigationHelper.openSourceRecommend(main, 3, false)
            settle()
            val page = showNext()!!
            click(withText(page.window.decorView, "导入OPML")!!)
            // The picker answers with the chosen file.
            shadowOf(page).receiveResult(shadowOf(page).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(uri))
            settle()
            showNext()
            showNext()!!
        }
        assertImported(result)
    }

    @Test
    fun importFromASharedFile() {
        val app = RuntimeEnvironment.getApplication()
        val view = Intent(Intent.ACTION_VIEW).setDataAndType(opmlFile("content://downloads/shared.opml"), "text/x-opml")
        val handler = app.packageManager.queryIntentActivities(view, 0).single().activityInfo.name
        val group = GroupOuterClass.Group.newBuilder().setId(3).setName("登山识区").setRelationWithCurUser(Common.RoleType.Leader)
        val groups = CommonApi.GetUserRelatedGroupResponse.newBuilder().addData(group).build().toByteArray()
        val result = uploading {
            served("/supreme/user/related_group" to groups) {
                startApp()
                // The user's groups load as the drawer loads them; only a group the user leads can import.
                GlobalScope.launch(Dispatchers.Main) { UserService.getInstance().session.refreshGroups(true, false) }
                Robolectric.buildActivity(Class.forName(handler).asSubclass(Activity::class.java), view).setup()
                settle()
                showNext() // the launcher, which routes the file
                showNext() // the import's preparation, which saves the file
                val select = showNext()!!
                click(withText(select.window.decorView, "登山识区")!!)
                showNext()
                showNext()!!
            }
        }
        assertImported(result)
    }

    /** Registers the OPML text as the content at [uri]. */
    private fun opmlFile(uri: String): Uri = Uri.parse(uri).also {
        shadowOf(RuntimeEnvironment.getApplication().contentResolver).registerInputStream(it, ByteArrayInputStream(opml.toByteArray()))
    }

    /** Runs [block] as a returning user while the upload is answered. */
    private fun <T> uploading(block: () -> T): T {
        RetrofitUtils.addInterceptor(server)
        try {
            return asReturningUser(block)
        } finally {
            RetrofitUtils.removeInterceptor(server)
        }
    }

    private fun assertImported(result: Activity) {
        val text = texts(result.window.decorView)
        println("import result: ${result.javaClass.simpleName} $text uploaded: $uploaded")
        assertEquals(listOf(opml), uploaded)
        assertTrue(text.toString(), result is OpmlImportResultActivity && "少数派" in text)
    }
}
