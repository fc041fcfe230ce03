package com.android.community.supreme.business.ui.other.demo.belvorix

import android.widget.Switch
import app.debug.flags.AppInfoHolder
import com.android.community.supreme.asReturningUser
import com.android.community.supreme.click
import com.android.community.supreme.first
import com.android.community.supreme.served
import com.android.community.supreme.settle
import com.android.community.supreme.showNext
import com.android.community.supreme.startApp
import com.android.community.supreme.texts
import com.android.community.supreme.withText
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import router.NavigationHelper

/** The debug door: the dev screen's 前往任意门 opens its demo, whose switch opens the door on the served channel's scenes. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class BelvorixTest {

    @Test
    fun doorShowsServedScenes() {
        val channels = """{"channels":[{"channel_id":"c1","name":"登录"},{"channel_id":"c2","name":"社区"}]}"""
        val root = """{"root_node":{"name":"社区","children":[{"name":"发帖场景"},{"name":"评论场景"}]}}"""
        val info = AppInfoHolder.info
        val door = try {
            served("/api/arena/fetch/client/channels" to channels.toByteArray(), "/api/arena/fetch/client/root/node" to root.toByteArray()) {
                asReturningUser {
                    startApp()
                    AppInfoHolder.info = info.copy(channel = "local_test") // the dev screen lists its tools on this channel
                    NavigationHelper.openDevTools(RuntimeEnvironment.getApplication())
                    val dev = showNext()!!
                    click(withText(dev.window.decorView, "前往任意门")!!)
                    val demo = showNext()!!
                    first(demo.window.decorView, Switch::class.java)!!.performClick() // a switch toggles itself, with no click listener
                    settle()
                    showNext()!!.also { settle() }
                }
            }
        } finally {
            AppInfoHolder.info = info
        }
        val text = texts(door.window.decorView)
        println("door: ${door.javaClass.simpleName} $text")
        assertTrue(text.toString(), "任意门-社区" in text && "发帖场景" in text && "评论场景" in text)
    }
}
