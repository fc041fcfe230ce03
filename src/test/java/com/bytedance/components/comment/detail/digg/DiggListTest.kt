package com.bytedance.components.comment.detail.digg

import android.content.Intent
import com.android.community.supreme.served
import com.android.community.supreme.settleLater
import com.android.community.supreme.texts
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** A comment's digg list: it asks for the comment's diggers (/2/comment/v1/digg_list/) and lists them. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class DiggListTest {

    @Test
    fun diggListShowsItsUsers() {
        val diggers = """{"message":"success","data":{"total_count":2,"data":[{"user_id":9,"name":"小周"},
            {"user_id":10,"name":"老陈"}]}}"""
        val intent = Intent(RuntimeEnvironment.getApplication(), DiggActivity::class.java).putExtra("comment_id", 11L)
        val text = served("/2/comment/v1/digg_list/" to diggers.toByteArray()) {
            val page = Robolectric.buildActivity(DiggActivity::class.java, intent).setup().get()
            settleLater()
            texts(page.window.decorView)
        }
        println("diggers: $text")
        assertTrue(text.toString(), "2人赞过" in text && "小周" in text && "老陈" in text)
    }
}
