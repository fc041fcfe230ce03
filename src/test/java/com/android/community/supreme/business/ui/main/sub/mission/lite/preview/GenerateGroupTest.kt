package com.android.community.supreme.business.ui.main.sub.mission.lite.preview

import android.app.Activity
import android.webkit.WebView
import app.feed.generate.preview.DislikeableCard
import app.syletor.graph.presenter.SyleTorGraphPresenter
import com.android.community.supreme.asReturningUser
import com.android.community.supreme.click
import com.android.community.supreme.generated.CommonApi
import com.android.community.supreme.generated.Feed
import com.android.community.supreme.generated.GroupOuterClass
import com.android.community.supreme.generated.SourceOuterClass
import com.android.community.supreme.generated.UserOuterClass
import com.android.community.supreme.served
import com.android.community.supreme.settle
import com.android.community.supreme.showNext
import com.android.community.supreme.startApp
import com.android.community.supreme.texts
import com.android.community.supreme.viewsOf
import com.android.community.supreme.withText
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import router.NavigationHelper

/**
 * The bot setup of a group that the user leads: 开始配置, a topic picked in the graph page, 下一步
 * (/supreme/source_rule/recommend) and the graph's animations, which the test ends as the page's
 * script would, lead to the generated group's preview (/supreme/feed). There 完成配置 reports the
 * mission (/supreme/business_event/report) and closes the setup; a card's dislike of its source
 * takes the source off the bot.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class GenerateGroupTest {

    private val source = SourceOuterClass.Source.newBuilder().setId(11).setName("少数派")

    /** Opens the generated group of group 8 from the main screen and runs [block] on its screens. */
    private fun <T> onGeneratedGroup(block: (setup: Activity, preview: Activity) -> T): T {
        val group = GroupOuterClass.Group.newBuilder().setId(8).setName("登山识区")
            .setCreator(UserOuterClass.User.newBuilder().setUid(0))
        val post = Feed.Post.newBuilder().setId(101).setType(Feed.PostType.UserTextImg).setTitle("周末去爬山的路线").setSource(source)
        return served(
            "/supreme/user/related_group" to CommonApi.GetUserRelatedGroupResponse.newBuilder().addData(group).build().toByteArray(),
            "/supreme/bot_lite_topic/get" to CommonApi.GetInterestedTopicsResponse.getDefaultInstance().toByteArray(),
            "/supreme/source_rule/recommend" to CommonApi.GetRecommendSourceAndRuleResponse.newBuilder().addSources(source).build().toByteArray(),
            "/supreme/feed" to CommonApi.GetFeedResponse.newBuilder().addData(post).build().toByteArray(),
            "/supreme/business_event/report" to CommonApi.ReportBusinessEventResponse.getDefaultInstance().toByteArray(),
        ) {
            asReturningUser {
                val main = startApp()
                click(withText(main.window.decorView, "识区")!!)
                NavigationHelper.openLiteBot(main, 8, "mission")
                settle()
                val setup = showNext()!!
                click(withText(setup.window.decorView, "开始配置")!!)
                val web = viewsOf(setup.window.decorView, WebView::class.java)[0]
                val page = shadowOf(web).getJavascriptInterface("jsBridge") as SyleTorGraphPresenter
                page.onSelectedCountChange(1)
                settle()
                click(withText(setup.window.decorView, "下一步 (1)")!!)
                page.onNodeMixDone()
                settle()
                page.onFinishDone()
                settle()
                block(setup, showNext()!!)
            }
        }
    }

    @Test
    fun finishingTheSetupClosesIt() {
        val (setup, preview) = onGeneratedGroup { setup, preview ->
            assertTrue(texts(preview.window.decorView).toString(), "周末去爬山的路线" in texts(preview.window.decorView))
            click(withText(preview.window.decorView, "完成配置")!!)
            setup to preview
        }
        assertTrue(setup.isFinishing && preview.isFinishing)
    }

    @Test
    fun dislikingASourceTakesItOffTheBot() {
        val text = onGeneratedGroup { _, preview ->
            click(viewsOf(preview.window.decorView, DislikeableCard::class.java)[0].getChildAt(0))
            val request = shadowOf(preview).peekNextStartedActivityForResult().intent
            val dislike = showNext()!!
            click(withText(dislike.window.decorView, "\u2639\uFE0F不想看订阅源【少数派】")!!)
            shadowOf(preview).receiveResult(request, shadowOf(dislike).resultCode, shadowOf(dislike).resultIntent)
            settle()
            texts(preview.window.decorView)
        }
        // The bot's source count follows its label.
        assertTrue(text.toString(), text[text.indexOf("Bot 的订阅源") + 1] == "0")
    }
}
