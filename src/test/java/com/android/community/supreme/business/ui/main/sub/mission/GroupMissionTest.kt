package com.android.community.supreme.business.ui.main.sub.mission

import app.feed.refresh.prefetch.MissionTracker
import appserver.AppServer
import com.android.community.supreme.asNewUser
import com.android.community.supreme.click
import com.android.community.supreme.createGroup
import com.android.community.supreme.generated.MissionOuterClass.SubMissionType
import com.android.community.supreme.settleLater
import com.android.community.supreme.signIn
import com.android.community.supreme.texts
import com.android.community.supreme.withText
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Missions, from the start against the server stand-in: the first user creates a group, picks it in
 * the drawer and its 识区 page shows the owner's mission card. The description that the create
 * form asks for completes its step, so the card lists the other three.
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
    fun ownerSeesTheMissionAndTheDescriptionStepDone() = asNewUser {
        val main = signIn("13800000001")
        createGroup(main, "登山识区", "一起去爬山")
        click(withText(main.window.decorView, "登山识区")!!)
        click(withText(main.window.decorView, "识区")!!)
        settleLater()
        val shown = texts(main.window.decorView)
        assertTrue(shown.toString(), listOf("配置识区 Bot", "添加订阅源", "邀请成员加入识区").all { it in shown })
        val steps = MissionTracker.currentGroup!!.subMissions!!
        assertEquals(listOf(SubMissionType.ImproveGroupInfo), steps.filter { MissionTracker.isSubMissionDone(it) }.map { it.subMissionType })
        assertTrue("填写识区简介" !in shown)
    }
}
