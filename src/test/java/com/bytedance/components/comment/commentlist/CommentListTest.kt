package com.bytedance.components.comment.commentlist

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
 * The comment list page, opened with the extras that the list helper's "open comment list" puts:
 * it asks for the group's comments (/article/v4/tab_comments/, JSON) and shows each with its
 * author and text.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class CommentListTest {

    @Test
    fun listShowsTheServedComments() {
        val comments = """{"message":"success","total_number":1,"data":[{"cell_type":1,"comment":{"id":11,
            "text":"北门早上人少","digg_count":2,"user_id":8,"user_name":"阿远"}}]}"""
        val intent = Intent(RuntimeEnvironment.getApplication(), CommentListActivity::class.java)
            .putExtra("group_id", 101L).putExtra("comment_enter_left_anim", false)
            .putExtra("show_comment_digg_forward_title_bar", true)
        val text = served("/article/v4/tab_comments/" to comments.toByteArray()) {
            val page = Robolectric.buildActivity(CommentListActivity::class.java, intent).setup().get()
            settleLater()
            texts(page.window.decorView)
        }
        println("list: $text")
        assertTrue(text.toString(), "北门早上人少" in text && "阿远" in text)
    }
}
