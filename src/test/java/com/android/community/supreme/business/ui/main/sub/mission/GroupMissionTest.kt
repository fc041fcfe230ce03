package com.android.community.supreme.business.ui.main.sub.mission

import android.os.Looper
import android.widget.EditText
import app.activity.ActivityMonitor
import app.feed.refresh.prefetch.MissionTracker
import app.opml.search.SearchHeaderView
import app.subscribe.classify.view.SearchSourceItemView
import appserver.AppServer
import com.android.community.supreme.asNewUser
import com.android.community.supreme.click
import com.android.community.supreme.createGroup
import com.android.community.supreme.first
import com.android.community.supreme.generated.MissionOuterClass.SubMissionType
import com.android.community.supreme.settle
import com.android.community.supreme.settleLater
import com.android.community.supreme.showNext
import com.android.community.supreme.signIn
import com.android.community.supreme.startApp
import com.android.community.supreme.texts
import com.android.community.supreme.withText
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/**
 * Missions, from the start against the server stand-in: the first user creates a group (its
 * description completes that step), picks it in the drawer and its 识区 page shows the owner's
 * mission card. The card's 添加订阅源 opens the source page, whose search finds a feed by its link,
 * and subscribes the group to it. The app takes the server's step statuses when the group is picked,
 * and the drawer won't pick the shown group again, so a new start restores the group with that step
 * done.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class GroupMissionTest {

    @Before
    fun startServer() {
        AppServer.start()
    }

    @After
    fun stopServer() = AppServer.stop()

    @Test
    fun ownerAddsASourceFromTheMissionCard() = asNewUser {
        val main = signIn("13800000001")
        createGroup(main, "登山识区", "一起去爬山")
        click(withText(main.window.decorView, "登山识区")!!)
        click(withText(main.window.decorView, "识区")!!)
        settleLater()
        val before = texts(main.window.decorView)
        assertTrue(before.toString(), listOf("配置识区 Bot", "添加订阅源", "邀请成员加入识区").all { it in before } && "填写识区简介" !in before)
        click(withText(main.window.decorView, "添加订阅源")!!)
        val sources = showNext()!!
        click(first(sources.window.decorView, SearchHeaderView::class.java)!!.searchBar)
        val search = showNext()!!
        first(search.window.decorView, EditText::class.java)!!.setText("https://hills.example/feed")
        // The search starts once typing has paused for half a second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        settle()
        click(first(search.window.decorView, SearchSourceItemView::class.java)!!.sourceLoadingButton)
        search.finish()
        sources.finish()
        // The drawer's own group can't be picked again; a new start loads the groups and restores it.
        main.finish()
        ActivityMonitor.activities.clear()
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities() // the form's picker and crop
        startApp()
        settleLater()
        val steps = MissionTracker.currentGroup!!.subMissions!!
        assertEquals(listOf(SubMissionType.AddSources, SubMissionType.ImproveGroupInfo),
            steps.filter { MissionTracker.isSubMissionDone(it) }.map { it.subMissionType })
    }
}

