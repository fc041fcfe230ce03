package com.android.community.supreme

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import account.login.UserManagerImpl
import app.activity.ActivityMonitor
import app.group.list.UserRelatedGroupManager
import app.feed.privacy.PrivacyPrefs
import app.guide.launch.LaunchGuideLayout
import app.login.phoneinput.PhoneInputView
import app.nav.view.countdown.VerifyCodeInputView
import app.ui.button.SolidButton
import app.ui.checkable.CheckableFrame
import com.android.community.supreme.business.ui.startup.entrance.EntranceActivity
import com.android.community.supreme.business.ui.startup.register.RegisterActivity
import com.bytedance.retrofit2.SsResponse
import com.bytedance.retrofit2.client.Header
import com.bytedance.retrofit2.client.Response
import com.bytedance.retrofit2.intercept.Interceptor
import com.bytedance.retrofit2.mime.TypedByteArray
import com.bytedance.ttnet.utils.RetrofitUtils
import com.yalantis.ucrop.UCrop
import d.b.a.a.c.a.avatar.AvatarView
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import java.io.File
import java.io.IOException
import java.time.Duration

/**
 * Runs [block] as a returning user: privacy accepted, registered, the profile step skipped. The
 * state is reset after it, since the app's static state outlives a Robolectric test; so is the
 * activity monitor, which would keep the test's main screen and stop the next start's route.
 */
fun <T> asReturningUser(block: () -> T): T {
    PrivacyPrefs.acceptPrivacy()
    UserManagerImpl.userStore.updateRegistered(true)
    UserManagerImpl.jumpRegisterImpl()
    try {
        return block()
    } finally {
        PrivacyPrefs.acceptedPrivacy = false
        UserManagerImpl.userStore.userInfo.apply { registered = false; jumpRegister = false }
        UserManagerImpl.relatedGroupManager = UserRelatedGroupManager(UserManagerImpl.userStore) // the loaded groups
        ActivityMonitor.activities.clear()
    }
}

/**
 * Runs [block] while the app's requests get protobuf (or JSON) answers by path ending, the query
 * left aside; any other request fails as if there were no server.
 */
fun <T> served(vararg answers: Pair<String, ByteArray>, block: () -> T): T {
    val server = Interceptor { chain ->
        val url = chain.request().url
        val answer = answers.firstOrNull { url.substringBefore('?').endsWith(it.first) } ?: throw IOException("no server for $url")
        val body = TypedByteArray("application/x-protobuf", answer.second)
        SsResponse.success(body, Response(url, 200, "OK", listOf(Header("Content-Type", "application/x-protobuf")), body))
    }
    RetrofitUtils.addInterceptor(server)
    try {
        return block()
    } finally {
        RetrofitUtils.removeInterceptor(server)
    }
}

/** Launches the launcher activity and shows the activity it starts. */
fun startApp(): Activity {
    val app = RuntimeEnvironment.getApplication()
    val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)
        ?: Intent(Intent.ACTION_MAIN).setClass(app, EntranceActivity::class.java)
    Robolectric.buildActivity(EntranceActivity::class.java, launch).setup()
    settle()
    return showNext()!!
}

/** Shows the activity that was started last, or null when none was. */
fun showNext(): Activity? {
    val next = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity ?: return null
    val activity = Robolectric.buildActivity(Class.forName(next.component!!.className).asSubclass(Activity::class.java), next).setup().get()
    settle()
    return activity
}

/** Lets the main looper and the app's background requests finish. */
fun settle() {
    repeat(20) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(100)
    }
}

/** Like [settle], and moves the clock on, so that delayed posts and animations run too. */
fun settleLater() {
    repeat(20) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        Thread.sleep(100)
    }
}

/** The visible texts under [view]. */
fun texts(view: View): List<String> = when {
    view.visibility != View.VISIBLE -> emptyList()
    view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
    view is TextView && view.text.isNotBlank() -> listOf(view.text.toString())
    else -> emptyList()
}

/** The first view of [type] under [view], [view] included. */
fun <V : View> first(view: View, type: Class<V>): V? = when {
    type.isInstance(view) -> type.cast(view)
    view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { first(view.getChildAt(it), type) }
    else -> null
}

/** The first view under [view] that shows [text]. */
fun withText(view: View, text: String): View? = when {
    view is TextView && view.text.toString() == text -> view
    view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { withText(view.getChildAt(it), text) }
    else -> null
}

/** The views of [type] under [view], in order. */
fun <V : View> viewsOf(view: View, type: Class<V>): List<V> = when {
    type.isInstance(view) -> listOf(type.cast(view))
    view is ViewGroup -> (0 until view.childCount).flatMap { viewsOf(view.getChildAt(it), type) }
    else -> emptyList()
}

/** Clicks [view], or the nearest view around it that listens for clicks, as a finger would. */
fun click(view: View) {
    var target: View = view
    while (!target.hasOnClickListeners() && target.parent is View) target = target.parent as View
    target.performClick()
    settle()
}

/**
 * Runs [block] while JSON requests get answers by url part (the passport's and other JSON
 * services'); every request asked is added to [asked], and the others go on to [served] or fail.
 */
fun <T> servedJson(vararg answers: Pair<String, String>, asked: MutableList<String> = mutableListOf(), block: () -> T): T {
    val server = Interceptor { chain ->
        val request = chain.request()
        val answer = answers.firstOrNull { it.first in request.url } ?: return@Interceptor chain.proceed(request)
        asked += request.url + " " + request.body?.let { String(java.io.ByteArrayOutputStream().also(it::writeTo).toByteArray()) }
        val body = TypedByteArray("application/json", answer.second.toByteArray())
        SsResponse.success(body, Response(request.url, 200, "OK", listOf(Header("Content-Type", "application/json")), body))
    }
    RetrofitUtils.addInterceptor(server)
    try {
        return block()
    } finally {
        RetrofitUtils.removeInterceptor(server)
    }
}

/** Runs [block] as a new user who has accepted the privacy guide; whoever signs in is signed out after it. */
fun <T> asNewUser(block: () -> T): T {
    signOut()
    PrivacyPrefs.acceptPrivacy()
    try {
        return block()
    } finally {
        PrivacyPrefs.acceptedPrivacy = false
        signOut()
        ActivityMonitor.activities.clear()
    }
}

/**
 * Starts the app and signs in with [phone] on its login screen (any code). A registered account
 * skips the profile step and goes through the launch guide to the main screen; the screen reached
 * is returned (for an account not registered yet, the invite screen).
 */
fun signIn(phone: String): Activity {
    val login = startApp().window.decorView
    first<PhoneInputView>(login)!!.editText.setText(phone)
    click(first<CheckableFrame>(login)!!)
    click(first<VerifyCodeInputView>(login)!!.getCodeBtn)
    first<VerifyCodeInputView>(login)!!.editText.setText("1234")
    tapLater(first<SolidButton>(login)!!)
    val next = showNext()!!
    if (next !is RegisterActivity) return next
    tapLater(withText(next.window.decorView, "跳过")!!)
    val guide = first<LaunchGuideLayout>(next.window.decorView)!!
    // Each step's animation ends before the next tap; the last page's button closes the screen.
    repeat(6) {
        if (next.isFinishing) return@repeat
        settleLater()
        click(withText(guide, "定义你的阅读宇宙")?.takeIf { it.isShown } ?: guide.fakeNextBtn)
    }
    settleLater()
    return showNext()!!
}

/** A tap past the double-tap guard of the app's buttons, which the test's clock would still be inside. */
fun tapLater(view: View) {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    click(view)
}

/** Creates a group with the drawer's 创建识区 form on [main], its avatar picked from the album and cropped, and waits until the drawer lists it. */
fun createGroup(main: Activity, name: String, desc: String) {
    click(withText(main.window.decorView, "创建识区")!!)
    val form = showNext()!!
    val (nameField, descField) = viewsOf(form.window.decorView, EditText::class.java)
    nameField.setText(name)
    descField.setText(desc)
    val picked = Uri.fromFile(File(form.cacheDir, "avatar.png").apply { writeBytes(byteArrayOf(1, 2, 3)) })
    val page = shadowOf(form)
    page.grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
    click(viewsOf(form.window.decorView, AvatarView::class.java)[0])
    shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1)
    page.receiveResult(page.nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(picked))
    page.receiveResult(page.nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, picked))
    settle()
    click(withText(form.window.decorView, "完成创建")!!)
    // The create request and the drawer's refresh run in the background, slower on a busy machine.
    repeat(10) { if (withText(main.window.decorView, name) == null) settle() }
}

/** Signs the user out and forgets the stored registration, skip and last-shown group, which outlive a Robolectric test. */
private fun signOut() {
    UserManagerImpl.userStore.config["config_user_related_group_current"] = 0L
    account.service.AccountSettings.getInstance(RuntimeEnvironment.getApplication()).logout()
    UserManagerImpl.resetState()
    UserManagerImpl.userStore.config.apply { storeBoolean("key_user_config_registered", false); storeBoolean("key_user_jump_register", false) }
    UserManagerImpl.userStore.userInfo.apply { registered = false; jumpRegister = false }
}

/** The first view of type [T] under [view], itself included. */
inline fun <reified T : View> first(view: View): T? = views(view).firstNotNullOfOrNull { it as? T }

/** [view] and every view under it. */
fun views(view: View): List<View> =
    listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else emptyList()
