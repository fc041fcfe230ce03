package com.android.community.supreme.business.ui.group.search

import android.widget.EditText
import com.android.community.supreme.asReturningUser
import com.android.community.supreme.click
import com.android.community.supreme.generated.CommonApi
import com.android.community.supreme.generated.GroupOuterClass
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
import org.robolectric.annotation.Config

/** Groups: the discover page's search bar opens the group search, which lists the served matches. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class SearchGroupTest {

    @Test
    fun typedQueryListsServedGroups() {
        val group = GroupOuterClass.Group.newBuilder().setId(3).setName("登山识区").setDesc("一起去爬山")
        val found = CommonApi.SearchGroupResponse.newBuilder().addData(group).build().toByteArray()
        val search = served("/supreme/group/search" to found) {
            asReturningUser {
                val main = startApp()
                click(withText(main.window.decorView, "发现更多识区")!!)
                click(withText(showNext()!!.window.decorView, "搜索名称")!!)
                showNext()!!.also {
                    viewsOf(it.window.decorView, EditText::class.java)[0].setText("登山")
                    settle()
                }
            }
        }
        val text = texts(search.window.decorView)
        assertTrue(text.toString(), search is SearchGroupActivity && "登山识区" in text && "一起去爬山" in text)
    }
}
