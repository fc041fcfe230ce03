package app.crash

import android.content.ClipboardManager
import android.content.Context
import app.cache.image.UncaughtExceptionReporter
import com.android.community.supreme.click
import com.android.community.supreme.showNext
import com.android.community.supreme.texts
import com.android.community.supreme.withText
import com.ss.android.ugc.customactivityoncrash_implement.CustomActivityOnCrashService
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The crash screen: an uncaught exception opens it with the stack trace, and "Copy" copies the report. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class CrashScreenTest {

    @Test
    fun crashOpensErrorScreenThatCopiesTheReport() {
        val app = RuntimeEnvironment.getApplication()
        // What SupremeApplication installs on the debug channels.
        CustomActivityOnCrashService.instance.init(app)
        UncaughtExceptionReporter(app, null).uncaughtException(Thread.currentThread(), IllegalStateException("boom"))
        val root = showNext()!!.window.decorView
        val text = texts(root)
        println("crash screen: $text")
        assertTrue(text.toString(), "Restart app" in text && text.any { "IllegalStateException: boom" in it })
        click(withText(root, "Copy")!!)
        val clip = (app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!.getItemAt(0).text
        assertTrue(clip.toString(), clip.startsWith("Aid : 6890") && "IllegalStateException: boom" in clip)
    }
}
