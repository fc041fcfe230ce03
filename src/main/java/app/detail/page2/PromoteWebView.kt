/*
 * Shows content in a web view, exposes itself to page scripts as "jsBridge", and keeps a promote
 * card in the page in line with the current group's joined state. After each page load, and when a
 * GroupUpdateEvent for the current group changes the joined state, the group is serialized to JSON
 * and passed to the page's setPromoteCardData. Link taps to http or https URLs are not loaded but
 * shown as a toast, except within one second of loadUrl. The page registers with MessageBus in
 * onCreate and unregisters in onDestroy.
 */
package app.detail.page2

import android.content.Context
import android.webkit.WebResourceRequest
import android.webkit.WebView
import androidx.annotation.CallSuper
import app.bridge.module.BridgeBusinessAction
import app.bridge.module.ContentBridgeModule
import app.bridge.module.PageBridgeModule
import app.cache.image.MainThreadPoster
import app.community.util.isJoined
import app.community.util.toJsonString
import app.detail.page.PageUtils
import app.detail.readmode.VerticalOverScrollView
import app.detail.readmode.VideoContent
import app.graphics.util.getMvpLifecycleScope
import app.group.list.GroupInfo2
import app.reader.callback.ReaderCallbacks
import app.reader.callback.ToastCallback
import app.web.chrome.BasePage
import app.web.chrome.ScrollWebView
import com.android.community.supreme.common.event.GroupUpdateEvent
import com.ss.android.messagebus.MessageBus
import com.ss.android.messagebus.Subscriber
import com.ss.android.messagebus.ThreadMode
import kotlinx.coroutines.launch
import org.json.JSONObject
import app.gesture.listener.TouchListener
import mvp.framework.ui.log.Logger2

open class PromoteWebView(context: Context, val contentDelegate: ToastCallback?) : BasePage(context), ReaderCallbacks {
    /**
     * Set by loadUrl and read by shouldOverrideUrl to tell page-driven navigation right after a
     * load from later taps.
     */
    private var lastLoadTime = 0L
    /**
     * The joined state last pushed to the page; onGroupEventReceive compares against it to skip
     * pushes that would change nothing.
     */
    var promoteCardShown = false
    var autoJoin = false

    init {
        // exposes this page to the loaded scripts as "jsBridge"
        webView.addJavascriptInterface(this, "jsBridge")
    }

    override fun createWebView(context: Context): ScrollWebView {
        return VerticalOverScrollView(context)
    }

    override fun createBridgeHandler(): PageBridgeModule {
        return ContentBridgeModule(this)
    }

    /**
     * Every non-http URL also returns true, so the web view never loads it. E.g. a load at t=0
     * followed by a redirect at 800 ms is loaded, while a tap at 1500 ms only toasts.
     */
    override fun shouldOverrideUrl(view: WebView, request: WebResourceRequest): Boolean {
        val url = request.url.toString()
        if (url.startsWith("http://") || url.startsWith("https://")) {
            val now = System.currentTimeMillis()
            if (now - lastLoadTime < 1000) {
                // a navigation right after loadUrl() is left to the web view
                return false
            }
            Logger2.e(tag,"onOverrideUrlLoading# openInBrowser: $url")
            contentDelegate?.showToast(url)
        }
        return true
    }

    override fun onPageLoaded(url: String) {
        refreshPromoteCard()
    }

    fun refreshPromoteCard() {
        // The card is pushed only when promotion is enabled for this page's info.
        if (PageUtils.isPromoteEnabled(activityPageInfo)) {
            pushJoinGroup(getCurrentGroup())
        }
    }

    fun getCurrentGroup(): GroupInfo2 {
        return mvpContext.load(GroupInfo2.Creator)
    }

    @CallSuper
    open fun onDecodeContentInfo(decodeContentInfo: VideoContent) {
    }

    override fun onCreate() {
        super.onCreate()
        MessageBus.getInstance().register(this)
        // A parent not in this list gets zero bottom padding; a missing parent compares as an
        // empty name, which is not listed, so it is zeroed too.
        if ((activityPageInfo.validParent?.name ?: "") !in listOf(
                "team_feed",
                "mix_feed",
                "user_notification",
                "mark_history_list",
                "mark_detail",
                "post_detail",
                "zaltetra",
                "push",
                "deeplink"
            )
        ) {
            view!!.setPadding(view!!.paddingLeft, view!!.paddingTop, view!!.paddingRight, 0)
        }
    }

    override fun onDestroy() {
        // The bridge is removed before the base teardown runs.
        webView.removeJavascriptInterface("jsBridge")
        super.onDestroy()
        MessageBus.getInstance().unregister(this)
    }

    open fun getPlaceholder(): TouchListener? {
        return null
    }

    @Subscriber(mode = ThreadMode.UI)
    fun onGroupEventReceive(ev: GroupUpdateEvent) {
        // Events for other groups are ignored; saving the event's group makes later
        // getCurrentGroup calls return it.
        if (ev.group.id == getCurrentGroup().id) {
            mvpContext.save(GroupInfo2.Creator,ev.group)
            val isJoined = ev.group.isJoined()
            // E.g. promoteCardShown false and the event reports joined, so the state flips to true
            // and one push is queued.
            if (isJoined != promoteCardShown && PageUtils.isPromoteEnabled(activityPageInfo)) {
                promoteCardShown = isJoined
                // The push is posted to the main thread and re-reads the saved group when it runs.
                MainThreadPoster.post {
                    pushJoinGroup(getCurrentGroup())
                }
            }
        }
    }

    open fun pushJoinGroup(group: GroupInfo2) {
        val data = JSONObject()
        data.put("type", "join_group")

        val groupJson = JSONObject()
        groupJson.put("id", group.id)
        groupJson.put("name", group.name)
        groupJson.put("avatar_url", group.avatar.url)
        groupJson.put("post_count", group.postCount)
        groupJson.put("light_count", group.groupCount.lightCount)
        groupJson.put("member_count", group.memberCount)
        groupJson.put("relation_with_cur_user", group.relationWithCurUser.number)
        data.put("data", groupJson)
        val jsonStr = data.toString()
        // The JSON text goes through toJsonString before being embedded as the script call's
        // argument.
        val jsProxyString = jsonStr.toJsonString()
        // This is recorded on every push, including the one made after a page load.
        promoteCardShown = group.isJoined()
        evaluateScript("setPromoteCardData($jsProxyString)")
    }

    override fun showMessage(url: String) {
        contentDelegate?.showToast(url)
    }

    override fun loadUrl(url: String) {
        lastLoadTime = System.currentTimeMillis()
        super.loadUrl(url)
    }

    override fun onStop() {
        // Stopping resets the scroll position to the top.
        scrollWebViewTo(0, 0)
    }

    override fun showPost(post: BridgeBusinessAction) {
        // Only the exact value "1" turns autoJoin on; any other value turns it off.
        autoJoin = post.data == "1"
        getMvpLifecycleScope(this)!!.launch {
            // The delegate is told only if the presenter is still alive when the coroutine runs.
            if (presenter.currentState.isAlive()) {
                contentDelegate?.onPostChanged(post)
            }
        }
    }
}
