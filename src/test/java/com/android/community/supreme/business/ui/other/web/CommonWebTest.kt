package com.android.community.supreme.business.ui.other.web

import app.webview.page.WebPageView
import com.android.community.supreme.asReturningUser
import com.android.community.supreme.first
import com.android.community.supreme.served
import com.android.community.supreme.settle
import com.android.community.supreme.showNext
import com.android.community.supreme.startApp
import com.android.community.supreme.texts
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import router.NavigationHelper

/** A common web page: common/web opens CommonWebActivity, its title bar over the page it loads. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class CommonWebTest {

    @Test
    fun webPageLoadsUnderItsTitle() {
        val url = "https://example.org/rules.html"
        val page = served {
            asReturningUser {
                NavigationHelper.openWebPage(startApp(), "识区规范", url, true)
                settle()
                showNext()!!
            }
        }
        // The web view waits under the loading view until its page finishes.
        val web = first(page.window.decorView, WebPageView::class.java)!!.webView
        val text = texts(page.window.decorView)
        println("common web: ${page.javaClass.simpleName} $text ${shadowOf(web).lastLoadedUrl}")
        assertTrue(text.toString(), page is CommonWebActivity && "识区规范" in text && shadowOf(web).lastLoadedUrl == url)
    }
}
