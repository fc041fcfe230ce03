package com.android.community.supreme.business.ui.startup.invite

import android.app.Activity
import app.invite.code.input.BackspaceEditText
import appserver.AppServer
import com.android.community.supreme.asNewUser
import com.android.community.supreme.business.ui.startup.register.RegisterActivity
import com.android.community.supreme.click
import com.android.community.supreme.createGroup
import com.android.community.supreme.settle
import com.android.community.supreme.settleLater
import com.android.community.supreme.showNext
import com.android.community.supreme.signIn
import com.android.community.supreme.texts
import com.android.community.supreme.viewsOf
import com.android.community.supreme.withText
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/**
 * Invitation codes, from the start against the server stand-in: a group's owner gets a code from
 * the mission's 邀请成员加入识区; a new user's invite screen refuses a code that nobody issued,
 * with the server's message, and stays open; the issued code lets the user on to register.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class InviteCodeTest {

    @Before
    fun startServer() {
        AppServer.start()
    }

    @After
    fun stopServer() = AppServer.stop()

    @Test
    fun onlyAnIssuedCodeLetsTheNewUserIn() {
        val code = asNewUser {
            val main = signIn("13800000001")
            createGroup(main, "登山识区", "一起去爬山")
            click(withText(main.window.decorView, "登山识区")!!)
            click(withText(main.window.decorView, "识区")!!)
            settleLater()
            click(withText(main.window.decorView, "邀请成员加入识区")!!)
            val invite = showNext()!!
            settleLater()
            texts(invite.window.decorView).first { it.matches(Regex("[A-HJ-NP-Z2-9]{4}")) }
        }
        asNewUser {
            val invite = signIn("13800000002")
            type(invite, "ABCE")
            assertEquals(listOf("邀请码不存在"), ShadowToast.getLatestToast()?.let { texts(it.view) })
            assertFalse(invite.isFinishing)
            type(invite, code)
            assertTrue(invite.isFinishing)
            assertTrue(showNext() is RegisterActivity)
        }
    }

    /** Types [code] into the invite screen's four boxes, emptied first. */
    private fun type(invite: Activity, code: String) {
        val boxes = viewsOf(invite.window.decorView, BackspaceEditText::class.java)
        boxes.reversed().forEach { it.setText("") }
        code.forEachIndexed { i, c -> boxes[i].setText(c.toString()) }
        settle()
    }
}
