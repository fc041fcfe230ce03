package com.bytedance.components.comment.detail

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import account.login.UserManagerImpl
import com.android.community.supreme.click
import com.android.community.supreme.served
import com.android.community.supreme.settleLater
import com.android.community.supreme.showNext
import com.android.community.supreme.texts
import com.android.community.supreme.withText
import com.bytedance.components.comment.commentlist.CommentListActivity
import com.bytedance.retrofit2.intercept.Interceptor
import com.bytedance.ugc.comment.R
import com.bytedance.ttnet.utils.RetrofitUtils
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/**
 * A comment's detail page: a comment in the comment list opens it; it asks for the comment
 * (/2/comment/v3/detail/) and its replies (/2/comment/v4/reply_list/), and its "写评论..." bar opens
 * the reply editor, whose publish button posts /2/comment/v3/create_reply/.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class CommentDetailTest {

    private val answers = arrayOf(
        "/article/v4/tab_comments/" to """{"message":"success","total_number":1,"data":[{"cell_type":1,
            "comment":{"id":11,"text":"北门早上人少","reply_count":1,"user_id":8,"user_name":"阿远"}}]}""",
        "/2/comment/v3/detail/" to """{"message":"success","data":{"id":11,"content":"北门早上人少",
            "comment_count":1,"user":{"user_id":8,"name":"阿远"},"group":{"group_id":101}}}""",
        "/2/comment/v4/reply_list/" to """{"message":"success","data":{"id":11,"total_count":1,
            "data":[{"id":21,"content":"七点前人很少","user":{"user_id":9,"name":"小周"}}]}}""",
        "/2/comment/v3/create_reply/" to """{"errno":0,"data":{"comment":{"id":22,"content":"谢谢",
            "user":{"user_id":7,"name":"山友小林"}}}}""",
    ).map { it.first to it.second.toByteArray() }.toTypedArray()

    @Test
    fun detailShowsRepliesAndPostsOne() {
        val asked = mutableListOf<String>()
        val recorder = Interceptor { chain -> asked += chain.request().url; chain.proceed(chain.request()) }
        RetrofitUtils.addInterceptor(recorder)
        UserManagerImpl.accountManager.login(7, "s7", "k7", "山友小林", "")
        val (shown, after) = try {
            served(*answers) {
                val intent = Intent(RuntimeEnvironment.getApplication(), CommentListActivity::class.java).putExtra("group_id", 101L)
                val list = Robolectric.buildActivity(CommentListActivity::class.java, intent).setup().get()
                settleLater()
                click(withText(list.window.decorView, "北门早上人少")!!)
                println("after click: " + texts(list.window.decorView)); val page = showNext()!!
                settleLater()
                val shown = texts(page.window.decorView)
                click(withText(page.window.decorView, "写评论...")!!)
                val editor = ShadowDialog.getLatestDialog()
                editText(editor.window!!.decorView)!!.setText("谢谢")
                click(editor.findViewById(R.id.publish_btn))
                settleLater()
                shown to texts(page.window.decorView)
            }
        } finally {
            UserManagerImpl.accountManager.logout()
            RetrofitUtils.removeInterceptor(recorder)
        }
        println("detail: $shown after: $after asked: $asked")
        assertTrue(shown.toString(), "七点前人很少" in shown && "小周" in shown)
        assertTrue(asked.toString(), asked.any { "/2/comment/v3/create_reply/" in it })
        assertTrue(after.toString(), "谢谢" in after)
    }

    private fun editText(view: View): EditText? = view as? EditText
        ?: (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { editText(g.getChildAt(it)) } }
}
