package com.android.community.supreme

import android.app.Activity
import android.app.Application
import android.app.Dialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Looper
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import appserver.AppServer
import com.android.community.supreme.base.SupremeApplication
import com.android.community.supreme.business.ui.startup.entrance.EntranceActivity
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.FixMethodOrder
import org.junit.Test
import org.junit.runner.RunWith
import org.junit.runners.MethodSorters
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import java.io.File

/**
 * The start as Android runs it: the manifest's SupremeApplication, then the launcher activity,
 * then every screen it starts. Each screen's visible text is printed and a PNG of it is saved
 * under target/start/. The new user's start runs first: the app's static state outlives a test.
 * The app talks to the server stand-in, started empty for each start.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class StartTest {
    private val outDir = File("target/start")
    private var shot = 0

    @Before
    fun startServer() {
        println("server: ${AppServer.start()}")
    }

    @After
    fun stopServer() = AppServer.stop()

    @Test
    fun firstScreenShows() {
        val app = RuntimeEnvironment.getApplication()
        println("application: ${app.javaClass.name}")
        assertTrue(app is SupremeApplication)

        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)
            ?: Intent(Intent.ACTION_MAIN).setClass(app, EntranceActivity::class.java)
        val entrance = Robolectric.buildActivity(EntranceActivity::class.java, launch).setup().get()
        idle()
        val first = show(entrance)
        assertTrue(first, first.contains("个人信息保护指引"))

        // Open the dialog's first link (the user agreement) and follow it.
        val dialogRoot = ShadowDialog.getLatestDialog()?.window?.decorView
        dialogRoot?.let { firstLink(it) }?.let { (view, link) ->
            println("== link ${(view.text as Spanned).let { t -> t.subSequence(t.getSpanStart(link), t.getSpanEnd(link)) }}")
            link.onClick(view)
            idle()
            val agreement = follow(entrance, 1)
            assertTrue(agreement, agreement.contains("用户协议"))
        }
        // Agree, as a new user would, and follow the screens that the start opens.
        val agree = dialogRoot?.let { findText(it, "同意并使用") }
        agree?.performClick()
        idle()
        // A new user has no saved carrier number, so the login filter opens the phone login.
        val login = follow(entrance, 5)
        assertTrue(login, login.contains("手机号码登录") && login.contains("获取验证码"))
        // The start's own log of where it went.
        ShadowLog.getLogsForTag("sc_start_up").forEach { println("   log: ${it.msg}") }
    }

    @Test
    fun registeredUserOpensMain() = asReturningUser {
        // The launcher's route to main/main_feed passes the filters and opens the main screen.
        val app = RuntimeEnvironment.getApplication()
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)
            ?: Intent(Intent.ACTION_MAIN).setClass(app, EntranceActivity::class.java)
        val entrance = Robolectric.buildActivity(EntranceActivity::class.java, launch).setup().get()
        idle()
        val main = follow(entrance, 1)
        assertTrue(main, main.contains("识区") && main.contains("发现识区"))
    }

    /** Shows the screens started from [from], up to [depth] deep; returns their text. */
    private fun follow(from: Activity, depth: Int): String {
        if (depth == 0) return ""
        val next = shadowOf(from).nextStartedActivity
            ?: shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        if (next == null) {
            println("== no next screen after ${from.javaClass.simpleName} (finishing: ${from.isFinishing})")
            return ""
        }
        val name = next.component?.className ?: next.toString()
        val clazz = try {
            Class.forName(name).asSubclass(Activity::class.java)
        } catch (e: ClassNotFoundException) {
            println("== next screen $name is not in the build")
            return ""
        }
        val activity = Robolectric.buildActivity(clazz, next).setup().get()
        idle()
        return show(activity) + follow(activity, depth - 1)
    }

    /** Prints the activity's text and that of a dialog over it, and saves a PNG of each. */
    private fun show(activity: Activity): String {
        val all = StringBuilder()
        val windows = mutableListOf(activity.javaClass.simpleName to activity.window.decorView)
        val dialog: Dialog? = ShadowDialog.getLatestDialog()
        var owner = dialog?.context
        while (owner is android.content.ContextWrapper && owner !is Activity) owner = owner.baseContext
        if (dialog != null && dialog.isShowing && owner === activity) {
            windows += "${activity.javaClass.simpleName}-${dialog.javaClass.simpleName}" to dialog.window!!.decorView
        }
        for ((name, root) in windows) {
            val texts = mutableListOf<String>()
            collectText(root, texts)
            val png = save(root, name, root !== activity.window.decorView)
            println("== screen $name (${png.path})")
            texts.forEach { println("   $it") }
            all.append(texts.joinToString("\n")).append('\n')
        }
        return all.toString()
    }

    private fun idle() {
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun collectText(view: View, out: MutableList<String>) {
        if (view.visibility != View.VISIBLE) return
        if (view is TextView && !view.text.isNullOrBlank()) out += view.text.toString()
        if (view is ViewGroup) for (i in 0 until view.childCount) collectText(view.getChildAt(i), out)
    }

    private fun firstLink(view: View): Pair<TextView, ClickableSpan>? {
        if (view is TextView && view.text is Spanned) {
            (view.text as Spanned).let { t -> t.getSpans(0, t.length, ClickableSpan::class.java).firstOrNull() }?.let { return view to it }
        }
        if (view is ViewGroup) for (i in 0 until view.childCount) firstLink(view.getChildAt(i))?.let { return it }
        return null
    }

    private fun findText(view: View, text: String): View? {
        if (view is TextView && view.text.toString() == text) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) findText(view.getChildAt(i), text)?.let { return it }
        return null
    }

    private fun forceLayout(view: View) {
        view.forceLayout()
        if (view is ViewGroup) for (i in 0 until view.childCount) forceLayout(view.getChildAt(i))
    }

    private fun save(root: View, name: String, dialog: Boolean): File {
        val metrics = root.resources.displayMetrics
        // A dialog is drawn at the width a phone gives it (Robolectric wraps it to its content).
        if (root.width == 0 || root.height == 0 || dialog) {
            forceLayout(root)
            root.measure(
                View.MeasureSpec.makeMeasureSpec(metrics.widthPixels * (if (dialog) 85 else 100) / 100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(metrics.heightPixels, View.MeasureSpec.AT_MOST),
            )
            root.layout(0, 0, root.measuredWidth, root.measuredHeight)
        }
        val bitmap = Bitmap.createBitmap(maxOf(1, root.width), maxOf(1, root.height), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawColor(Color.WHITE)
        root.draw(canvas)
        outDir.mkdirs()
        val file = File(outDir, "%02d-%s.png".format(++shot, name))
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file
    }
}
