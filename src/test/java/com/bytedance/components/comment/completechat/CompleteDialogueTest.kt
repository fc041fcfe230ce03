package com.bytedance.components.comment.completechat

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

/**
 * The complete dialogue of a reply, opened with the extras that a reply list puts for a reply to a
 * reply: it asks for the thread (/2/comment/v4/dialogue/) and shows each reply with its author.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class CompleteDialogueTest {

    @Test
    fun dialogueShowsItsThread() {
        val thread = """{"message":"success","data":{"comment_id":11,"data":[
            {"id":21,"content":"七点前人很少","user":{"user_id":9,"name":"小周"}},
            {"id":22,"content":"那我七点到","user":{"user_id":8,"name":"阿远"},
             "reply_to_comment":{"id":21,"user_name":"小周","text":"七点前人很少"}}]}}"""
        val intent = Intent(RuntimeEnvironment.getApplication(), CompleteDialogueActivity::class.java)
            .putExtra("group_id", 101L).putExtra("comment_id", 11L).putExtra("reply_id", 22L)
            .putExtra("reply_to_reply_id", 21L).putExtra("detail_page_type", "POST")
        val text = served("/2/comment/v4/dialogue/" to thread.toByteArray()) {
            val page = Robolectric.buildActivity(CompleteDialogueActivity::class.java, intent).setup().get()
            settleLater()
            texts(page.window.decorView)
        }
        println("dialogue: $text")
        assertTrue(text.toString(), listOf("小周", "七点前人很少", "阿远").all { it in text } && text.any { it.startsWith("那我七点到") })
    }
}
